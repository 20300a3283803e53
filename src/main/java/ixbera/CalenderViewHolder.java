/*
 * Java view holder peer that wraps an item view for a managed holder object. It registers with an
 * empty method list, overriding nothing, and its only constructor builds the managed peer from
 * itemView.
 */
package ixbera;

public class CalenderViewHolder
	extends crc64ecc1b6c13349fe30.BaseViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	// Registers the managed peer type; it overrides no methods.
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("EMA.Controller.ActionFindings.CalenderViewHolder, EMA", CalenderViewHolder.class, __md_methods);
	}


	public CalenderViewHolder (android.view.View itemView)
	{
		super (itemView);
		if (getClass () == CalenderViewHolder.class) {
			// "Android.Views.View, Mono.Android" selects the managed constructor taking a view,
			// and itemView is passed as its one argument.
			mono.android.TypeManager.Activate ("EMA.Controller.ActionFindings.CalenderViewHolder, EMA", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
		}
	}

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
