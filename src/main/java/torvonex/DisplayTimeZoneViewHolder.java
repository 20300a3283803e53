/*
 * A RecyclerView view holder that registers with the Mono Android runtime, activates its managed
 * counterpart when built, and holds objects passed to it.
 */
package torvonex;

public class DisplayTimeZoneViewHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("EMA.Views.DisplayTimeZone.DisplayTimeZoneViewHolder, EMA", DisplayTimeZoneViewHolder.class, __md_methods);
	}


	public DisplayTimeZoneViewHolder (android.view.View view)
	{
		super (view);
		// Only an exact instance activates here, so subclasses skip this call.
		if (getClass () == DisplayTimeZoneViewHolder.class)
			mono.android.TypeManager.Activate ("EMA.Views.DisplayTimeZone.DisplayTimeZoneViewHolder, EMA", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Created on first use, so a holder that never gets a reference allocates no list.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Before any reference is added this does nothing.
		if (refList != null)
			refList.clear ();
	}
}
