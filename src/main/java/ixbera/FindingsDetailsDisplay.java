/*
 * Java activity peer on the details-display base that passes onCreate and onStart to managed
 * handlers through native methods bound in the static block. The two constructors mirror the
 * superclass ones and, only for an exact instance of this class, create the managed peer with
 * matching arguments. refList gives managed code a place to hold Java references that must stay
 * reachable while this object lives.
 */
package ixbera;

public class FindingsDetailsDisplay
	extends crc644e8ecb4b80841fd4.BaseDetailsDisplay
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	// Binds the native methods below to their managed handlers.
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onStart:()V:GetOnStartHandler\n" +
			"";
		mono.android.Runtime.register ("EMA.Controller.ActionFindings.FindingsDetailsDisplay, EMA", FindingsDetailsDisplay.class, __md_methods);
	}


	public FindingsDetailsDisplay ()
	{
		super ();
		if (getClass () == FindingsDetailsDisplay.class) {
			mono.android.TypeManager.Activate ("EMA.Controller.ActionFindings.FindingsDetailsDisplay, EMA", "", this, new java.lang.Object[] {  });
		}
	}

	public FindingsDetailsDisplay (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == FindingsDetailsDisplay.class) {
			mono.android.TypeManager.Activate ("EMA.Controller.ActionFindings.FindingsDetailsDisplay, EMA", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
		}
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);

	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
	}

	private native void n_onStart ();

	@Override
	public void onStart ()
	{
		// No superclass onStart call happens on the Java side; any base work must come from the
		// managed handler.
		n_onStart ();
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
