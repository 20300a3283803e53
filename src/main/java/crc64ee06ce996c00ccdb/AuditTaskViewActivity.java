/*
 * Java side of the managed type "EMA.Controller.AuditTaskViewActivity, EMA", a subclass of
 * BaseActivity. The static block registers the class with the Mono runtime using an empty method
 * list. Each constructor calls the matching BaseActivity constructor and then activates the
 * managed peer.
 */
package crc64ee06ce996c00ccdb;


public class AuditTaskViewActivity
	extends crc64ee06ce996c00ccdb.BaseActivity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("EMA.Controller.AuditTaskViewActivity, EMA", AuditTaskViewActivity.class, __md_methods);
	}


	public AuditTaskViewActivity ()
	{
		super ();
		// BaseActivity's constructor runs first, and its getClass() check fails for this class, so
		// only this line activates.
		if (getClass () == AuditTaskViewActivity.class) {
			mono.android.TypeManager.Activate ("EMA.Controller.AuditTaskViewActivity, EMA", "", this, new java.lang.Object[] {  });
		}
	}

	public AuditTaskViewActivity (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == AuditTaskViewActivity.class) {
			mono.android.TypeManager.Activate ("EMA.Controller.AuditTaskViewActivity, EMA", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
		}
	}

	/**
	 * Keeps the runtime's objects reachable from Java until monodroidClearReferences empties the
	 * list.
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
