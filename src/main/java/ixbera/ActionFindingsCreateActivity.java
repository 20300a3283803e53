/*
 * Makes a Java activity whose onCreate is handled by a managed .NET peer object registered under
 * the type name in the static block. The static block registers the class and its native method
 * list, each constructor then creates the managed peer, and onCreate crosses into managed code
 * through n_onCreate. refList keeps Java objects reachable for as long as the managed side asks.
 */
package ixbera;

public class ActionFindingsCreateActivity
	extends crc64c2677ce2e2c23bbb.AuditCreateActivity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	// Binds the native methods below to their managed handlers.
	static {
		// Each entry gives the native method name, its JNI signature and the managed handler
		// lookup name, ending in a newline; the trailing empty string closes the list.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("EMA.Controller.ActionFindings.ActionFindingsCreateActivity, EMA", ActionFindingsCreateActivity.class, __md_methods);
	}


	public ActionFindingsCreateActivity ()
	{
		super ();
		if (getClass () == ActionFindingsCreateActivity.class) {
			mono.android.TypeManager.Activate ("EMA.Controller.ActionFindings.ActionFindingsCreateActivity, EMA", "", this, new java.lang.Object[] {  });
		}
	}

	public ActionFindingsCreateActivity (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == ActionFindingsCreateActivity.class) {
			mono.android.TypeManager.Activate ("EMA.Controller.ActionFindings.ActionFindingsCreateActivity, EMA", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
		}
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);

	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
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
