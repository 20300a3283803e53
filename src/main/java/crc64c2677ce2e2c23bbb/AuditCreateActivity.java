/*
 * Java side of the managed type "EMA.Controller.Audit.AuditCreateActivity, EMA", a subclass of
 * BaseActivity. The static block registers the class with the Mono runtime using an empty method
 * list. Each constructor calls the matching BaseActivity constructor and then activates the
 * managed peer.
 */
package crc64c2677ce2e2c23bbb;


public class AuditCreateActivity
	extends crc64ee06ce996c00ccdb.BaseActivity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("EMA.Controller.Audit.AuditCreateActivity, EMA", AuditCreateActivity.class, __md_methods);
	}


	public AuditCreateActivity ()
	{
		super ();
		// super() runs BaseActivity's check first, which fails for this class, so the peer is
		// activated once, here.
		if (getClass () == AuditCreateActivity.class) {
			mono.android.TypeManager.Activate ("EMA.Controller.Audit.AuditCreateActivity, EMA", "", this, new java.lang.Object[] {  });
		}
	}

	public AuditCreateActivity (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == AuditCreateActivity.class) {
			mono.android.TypeManager.Activate ("EMA.Controller.Audit.AuditCreateActivity, EMA", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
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
