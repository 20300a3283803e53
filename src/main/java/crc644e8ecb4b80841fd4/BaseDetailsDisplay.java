/*
 * Java side of the managed type "EMA.Controller.Details.BaseDetailsDisplay, EMA". The static block
 * registers the class with the Mono runtime, using an empty method list. Each constructor then
 * asks TypeManager to create the managed peer with the same arguments.
 */
package crc644e8ecb4b80841fd4;


public class BaseDetailsDisplay
	extends crc64ee06ce996c00ccdb.BaseActivity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("EMA.Controller.Details.BaseDetailsDisplay, EMA", BaseDetailsDisplay.class, __md_methods);
	}


	public BaseDetailsDisplay ()
	{
		super ();
		// Only the exact class activates here; a subclass's constructor activates its own managed
		// type instead.
		if (getClass () == BaseDetailsDisplay.class) {
			mono.android.TypeManager.Activate ("EMA.Controller.Details.BaseDetailsDisplay, EMA", "", this, new java.lang.Object[] {  });
		}
	}

	public BaseDetailsDisplay (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == BaseDetailsDisplay.class) {
			// The second argument names the managed parameter types, one Int32 for
			// contentLayoutId.
			mono.android.TypeManager.Activate ("EMA.Controller.Details.BaseDetailsDisplay, EMA", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
		}
	}

	/**
	 * Strong Java references to objects handed over by the runtime. The list is created on the
	 * first add and emptied, but kept, by monodroidClearReferences.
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
