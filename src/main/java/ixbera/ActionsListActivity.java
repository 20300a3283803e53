/*
 * Java activity peer that sends its lifecycle callbacks (create, resume, stop, destroy), back
 * presses, activity results and view inflation to a managed object through native methods. The
 * static block registers seven native bindings, and a constructor then creates the managed peer.
 * After that, every override is a single call into managed code, so the order in which Android
 * calls them reaches managed code unchanged. refList keeps Java objects alive on the managed
 * side's behalf.
 */
package ixbera;

public class ActionsListActivity
	extends crc64ee06ce996c00ccdb.AuditTaskViewActivity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	// Binds the native methods below to their managed handlers.
	static {
		// The signature part of each entry must match the native declaration below exactly, or
		// registration cannot bind that method; the onCreateView entry lists three parameter types
		// and a View return.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onDestroy:()V:GetOnDestroyHandler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onStop:()V:GetOnStopHandler\n" +
			"n_onCreateView:(Ljava/lang/String;Landroid/content/Context;Landroid/util/AttributeSet;)Landroid/view/View;:GetOnCreateView_Ljava_lang_String_Landroid_content_Context_Landroid_util_AttributeSet_Handler\n" +
			"n_onBackPressed:()V:GetOnBackPressedHandler\n" +
			"n_onActivityResult:(IILandroid/content/Intent;)V:GetOnActivityResult_IILandroid_content_Intent_Handler\n" +
			"";
		mono.android.Runtime.register ("EMA.Controller.ActionFindings.ActionsListActivity, EMA", ActionsListActivity.class, __md_methods);
	}


	public ActionsListActivity ()
	{
		super ();
		if (getClass () == ActionsListActivity.class) {
			mono.android.TypeManager.Activate ("EMA.Controller.ActionFindings.ActionsListActivity, EMA", "", this, new java.lang.Object[] {  });
		}
	}

	public ActionsListActivity (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == ActionsListActivity.class) {
			mono.android.TypeManager.Activate ("EMA.Controller.ActionFindings.ActionsListActivity, EMA", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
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

	private native void n_onResume ();

	@Override
	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onStop ();

	@Override
	public void onStop ()
	{
		n_onStop ();
	}

	private native android.view.View n_onCreateView (java.lang.String name, android.content.Context context, android.util.AttributeSet attrs);

	@Override
	public android.view.View onCreateView (java.lang.String name, android.content.Context context, android.util.AttributeSet attrs)
	{
		// Returns whatever View the managed handler produces; the Java side adds no fallback, so a
		// null from managed code goes straight back to the caller.
		return n_onCreateView (name, context, attrs);
	}

	private native void n_onBackPressed ();

	@Override
	public void onBackPressed ()
	{
		n_onBackPressed ();
	}

	private native void n_onActivityResult (int requestCode, int resultCode, android.content.Intent data);

	@Override
	public void onActivityResult (int requestCode, int resultCode, android.content.Intent data)
	{
		// requestCode, resultCode and data pass through unchanged; data may be null when the
		// started activity returned no intent.
		n_onActivityResult (requestCode, resultCode, data);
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
