/*
 * Edit-screen activity on BaseDetailsEdit that rebinds onCreate and onStart to its own managed
 * handlers and inherits the other forwarded callbacks, including scroll listening, from that base.
 * Its constructors are the only ones in the chain that activate a managed peer for it, since the
 * base constructors skip subclasses.
 */
package ixbera;

public class FindingsDetailsEdit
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
		mono.android.Runtime.register ("EMA.Controller.ActionFindings.FindingsDetailsEdit, EMA", FindingsDetailsEdit.class, __md_methods);
	}


	public FindingsDetailsEdit ()
	{
		super ();
		if (getClass () == FindingsDetailsEdit.class) {
			mono.android.TypeManager.Activate ("EMA.Controller.ActionFindings.FindingsDetailsEdit, EMA", "", this, new java.lang.Object[] {  });
		}
	}

	public FindingsDetailsEdit (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == FindingsDetailsEdit.class) {
			// The int is boxed into the argument array, and "System.Int32, mscorlib" tells the
			// runtime which managed constructor overload to call with it.
			mono.android.TypeManager.Activate ("EMA.Controller.ActionFindings.FindingsDetailsEdit, EMA", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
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
