/*
 * Stand-in for the Mono runtime's IGCUserPeer (Xamarin.Android), a host that can't be had here:
 * the interface every Java peer implements so managed code can keep objects alive through it.
 */
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
