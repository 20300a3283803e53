/*
 * Java side of the managed type "EMA.Views.BaseViewHolder, EMA", a RecyclerView.ViewHolder. The
 * static block registers the class with the Mono runtime. The constructor hands the item view to
 * the ViewHolder, then to the managed peer.
 */
package crc64ecc1b6c13349fe30;


public class BaseViewHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("EMA.Views.BaseViewHolder, EMA", BaseViewHolder.class, __md_methods);
	}


	public BaseViewHolder (android.view.View itemView)
	{
		super (itemView);
		// The exact-class check leaves activation to any subclass's own constructor.
		if (getClass () == BaseViewHolder.class) {
			mono.android.TypeManager.Activate ("EMA.Views.BaseViewHolder, EMA", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
		}
	}

	/**
	 * Holds objects strongly until monodroidClearReferences empties the list.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
