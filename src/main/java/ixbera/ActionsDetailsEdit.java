/*
 * Extends BaseDetailsEdit and overrides onCreate and onStart again, so those two calls go to the
 * handlers registered for this class. Resume, back press, activity and permission results and
 * scrolling are inherited from BaseDetailsEdit's Java overrides. Because BaseDetailsEdit's
 * constructor skips activation for a subclass, only the constructor here creates the managed peer.
 */
package ixbera;

public class ActionsDetailsEdit
	extends ixbera.BaseDetailsEdit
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
		mono.android.Runtime.register ("EMA.Controller.ActionFindings.ActionsDetailsEdit, EMA", ActionsDetailsEdit.class, __md_methods);
	}


	public ActionsDetailsEdit ()
	{
		super ();
		if (getClass () == ActionsDetailsEdit.class) {
			mono.android.TypeManager.Activate ("EMA.Controller.ActionFindings.ActionsDetailsEdit, EMA", "", this, new java.lang.Object[] {  });
		}
	}

	public ActionsDetailsEdit (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == ActionsDetailsEdit.class) {
			// "System.Int32, mscorlib" names the managed parameter type, so the runtime picks the
			// constructor taking one int, passed as contentLayoutId.
			mono.android.TypeManager.Activate ("EMA.Controller.ActionFindings.ActionsDetailsEdit, EMA", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
		}
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);
	private native void n_onStart ();
	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);

	}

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
