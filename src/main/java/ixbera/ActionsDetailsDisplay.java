/*
 * Java activity peer whose onCreate and onStart run in a managed object; both overrides only
 * forward to native methods bound by the registration in the static block. Constructors create the
 * managed peer only when the object is exactly this class, so a subclass does its own activation
 * once. refList holds references the managed side asks to keep alive.
 */
package ixbera;

public class ActionsDetailsDisplay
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
		mono.android.Runtime.register ("EMA.Controller.ActionFindings.ActionsDetailsDisplay, EMA", ActionsDetailsDisplay.class, __md_methods);
	}


	public ActionsDetailsDisplay ()
	{
		super ();
		// The getClass() test skips activation for subclasses, whose own constructor activates
		// with its own managed type; without it the peer would be created twice.
		if (getClass () == ActionsDetailsDisplay.class) {
			mono.android.TypeManager.Activate ("EMA.Controller.ActionFindings.ActionsDetailsDisplay, EMA", "", this, new java.lang.Object[] {  });
		}
	}

	public ActionsDetailsDisplay (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == ActionsDetailsDisplay.class) {
			mono.android.TypeManager.Activate ("EMA.Controller.ActionFindings.ActionsDetailsDisplay, EMA", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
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
