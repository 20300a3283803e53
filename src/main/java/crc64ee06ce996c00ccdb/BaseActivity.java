/*
 * Java side of the managed type "EMA.Controller.BaseActivity, EMA", a ComponentActivity.
 * AuditTaskViewActivity and AuditCreateActivity extend it. The static block registers the class
 * with the Mono runtime, and each constructor activates the managed peer only when the object is
 * exactly this class.
 */
package crc64ee06ce996c00ccdb;


public class BaseActivity
	extends androidx.activity.ComponentActivity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("EMA.Controller.BaseActivity, EMA", BaseActivity.class, __md_methods);
	}


	public BaseActivity ()
	{
		super ();
		if (getClass () == BaseActivity.class) {
			// The empty signature matches the no-argument constructor; subclasses skip this line.
			mono.android.TypeManager.Activate ("EMA.Controller.BaseActivity, EMA", "", this, new java.lang.Object[] {  });
		}
	}

	public BaseActivity (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == BaseActivity.class) {
			mono.android.TypeManager.Activate ("EMA.Controller.BaseActivity, EMA", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
		}
	}

	/**
	 * Created lazily and emptied, not dropped, by monodroidClearReferences.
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
