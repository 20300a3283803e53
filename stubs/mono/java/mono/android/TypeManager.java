/*
 * Stand-in for the Mono runtime's TypeManager (Xamarin.Android), a host that can't be had here.
 * There is no managed side to create a peer on: activation only logs what it was asked for.
 */
package mono.android;

import android.util.Log;

import java.util.Arrays;

public final class TypeManager {
    private TypeManager() {
    }

    public static void Activate(String typeName, String signature, Object instance, Object[] arguments) {
        Log.i(Runtime.TAG, "activate " + typeName + " (" + signature + ") on "
                + instance.getClass().getName() + " with " + Arrays.toString(arguments));
    }
}
