/*
 * Java activity peer for a managed screen that handles creation, start, destruction and results
 * from activities it launched. Each lifecycle override makes one native call, registered in the
 * static block, and does not call the superclass method itself, so any base behaviour depends on
 * the managed handler. Constructors build the managed peer, and refList holds references that
 * managed code pins to this object.
 */
package ixbera;

public class ActionsOverview
	extends crc64ee06ce996c00ccdb.BaseActivity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	// Binds the native methods below to their managed handlers.
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onDestroy:()V:GetOnDestroyHandler\n" +
			"n_onStart:()V:GetOnStartHandler\n" +
			"n_onActivityResult:(IILandroid/content/Intent;)V:GetOnActivityResult_IILandroid_content_Intent_Handler\n" +
			"";
		mono.android.Runtime.register ("EMA.Controller.ActionFindings.ActionsOverview, EMA", ActionsOverview.class, __md_methods);
	}


	public ActionsOverview ()
	{
		super ();
		if (getClass () == ActionsOverview.class) {
			mono.android.TypeManager.Activate ("EMA.Controller.ActionFindings.ActionsOverview, EMA", "", this, new java.lang.Object[] {  });
		}
	}

	public ActionsOverview (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == ActionsOverview.class) {
			// Runs only when the object is exactly ActionsOverview; the argument array must line
			// up with the type list, here one int.
			mono.android.TypeManager.Activate ("EMA.Controller.ActionFindings.ActionsOverview, EMA", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
		}
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);

	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
	}

	private native void n_onDestroy ();

	@Override
	public void onDestroy ()
	{
		n_onDestroy ();
	}

	private native void n_onStart ();

	@Override
	public void onStart ()
	{
		n_onStart ();
	}

	private native void n_onActivityResult (int requestCode, int resultCode, android.content.Intent data);

	@Override
	public void onActivityResult (int requestCode, int resultCode, android.content.Intent data)
	{
		n_onActivityResult (requestCode, resultCode, data);
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use, so an object that never receives a reference keeps
		// refList null, which is why the clear method checks for null.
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
