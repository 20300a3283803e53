/*
 * Base Java activity peer that the edit screens extend. It forwards create, start, resume, back
 * press, activity results, permission results and NestedScrollView scroll changes to managed
 * handlers. It is itself the scroll listener, so once it is set on a NestedScrollView, every
 * scroll position change reaches managed code. Subclasses add their own bindings for onCreate and
 * onStart, and because the constructors here skip activation for subclasses, each edit screen gets
 * one managed peer of its own type.
 */
package ixbera;

public class BaseDetailsEdit
	extends crc64ee06ce996c00ccdb.BaseActivity
	implements
		mono.android.IGCUserPeer,
		androidx.core.widget.NestedScrollView.OnScrollChangeListener
{
/** @hide */
	public static final String __md_methods;
	// Binds the native methods below to their managed handlers.
	static {
		// The scroll entry carries an extra field after the handler name, naming the managed
		// invoker for the listener interface, because onScrollChange comes from an implemented
		// interface rather than from the activity superclass.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onStart:()V:GetOnStartHandler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onBackPressed:()V:GetOnBackPressedHandler\n" +
			"n_onActivityResult:(IILandroid/content/Intent;)V:GetOnActivityResult_IILandroid_content_Intent_Handler\n" +
			"n_onRequestPermissionsResult:(I[Ljava/lang/String;[I)V:GetOnRequestPermissionsResult_IarrayLjava_lang_String_arrayIHandler\n" +
			"n_onScrollChange:(Landroidx/core/widget/NestedScrollView;IIII)V:GetOnScrollChange_Landroidx_core_widget_NestedScrollView_IIIIHandler" +
			":AndroidX.Core.Widget.NestedScrollView/IOnScrollChangeListenerInvoker, Xamarin.AndroidX.Core\n" +
			"";
		mono.android.Runtime.register ("EMA.Controller.ActionFindings.BaseDetailsEdit, EMA", BaseDetailsEdit.class, __md_methods);
	}


	public BaseDetailsEdit ()
	{
		super ();
		// For ActionsDetailsEdit, FindingsDetailsEdit or InternalActionsDetailEdit this test is
		// false, so only their own constructor activates a managed peer.
		if (getClass () == BaseDetailsEdit.class) {
			mono.android.TypeManager.Activate ("EMA.Controller.ActionFindings.BaseDetailsEdit, EMA", "", this, new java.lang.Object[] {  });
		}
	}

	public BaseDetailsEdit (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == BaseDetailsEdit.class) {
			mono.android.TypeManager.Activate ("EMA.Controller.ActionFindings.BaseDetailsEdit, EMA", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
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

	private native void n_onResume ();
	@Override
	public void onResume ()
	{
		n_onResume ();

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
		n_onActivityResult (requestCode, resultCode, data);

	}

	private native void n_onRequestPermissionsResult (int requestCode, java.lang.String[] permissions, int[] grantResults);
	@Override
	public void onRequestPermissionsResult (int requestCode, java.lang.String[] permissions, int[] grantResults)
	{
		// permissions and grantResults are parallel arrays, each grantResults entry belonging to
		// the permission at the same index; both are handed to the managed handler as received.
		n_onRequestPermissionsResult (requestCode, permissions, grantResults);

	}

	private native void n_onScrollChange (androidx.core.widget.NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
	@Override
	public void onScrollChange (androidx.core.widget.NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
	{
		// scrollX and scrollY are the new offsets and oldScrollX and oldScrollY the previous ones,
		// so scrolling down 40 pixels from 100 arrives as scrollY 140 and oldScrollY 100.
		n_onScrollChange (view, scrollX, scrollY, oldScrollX, oldScrollY);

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
