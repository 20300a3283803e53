/*
 * Another BaseDetailsEdit subclass whose onCreate and onStart go to its own managed handlers
 * through n_onCreate and n_onStart, while other callbacks use the base's forwarding overrides. The
 * static block must run before either native method is called, and Java class loading ensures this
 * because it runs before any instance exists.
 */
package ixbera;

public class InternalActionsDetailEdit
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
		mono.android.Runtime.register ("EMA.Controller.ActionFindings.InternalActionsDetailEdit, EMA", InternalActionsDetailEdit.class, __md_methods);
	}


	public InternalActionsDetailEdit ()
	{
		super ();
		if (getClass () == InternalActionsDetailEdit.class) {
			// An empty type list with an empty argument array selects the managed parameterless
			// constructor.
			mono.android.TypeManager.Activate ("EMA.Controller.ActionFindings.InternalActionsDetailEdit, EMA", "", this, new java.lang.Object[] {  });
		}
	}

	public InternalActionsDetailEdit (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == InternalActionsDetailEdit.class) {
			mono.android.TypeManager.Activate ("EMA.Controller.ActionFindings.InternalActionsDetailEdit, EMA", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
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
		// Duplicate objects are kept as separate entries, and nothing is removed until
		// monodroidClearReferences empties the whole list.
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
