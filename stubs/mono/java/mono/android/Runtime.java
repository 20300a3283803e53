/*
 * Stand-in for the Mono runtime (Xamarin.Android), a host that can't be had here. register binds
 * each native n_... method a peer lists to one dispatcher, through the JNI library built from
 * ../../native/monostub.c. The dispatcher does a managed handler's plainest part: it logs which
 * managed type and handler got the call, then calls the base class's method of the same name
 * non-virtually, as managed code calling base.OnX would, so the framework's lifecycle runs.
 */
package mono.android;

import android.util.Log;

import java.io.InputStream;
import java.lang.invoke.MethodHandles;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Runtime {
    static final String TAG = "monodroid";
    // Argument and return shapes of the native methods, one C function each in monostub.c.
    private static final List<String> SHAPES = List.of("()V", "(L)V", "(IIL)V", "(ILL)V", "(LIIII)V", "(LLL)L");
    private static final Map<Class<?>, String> managedTypes = new ConcurrentHashMap<>();
    private static final Map<String, String> handlers = new ConcurrentHashMap<>();

    static {
        // A native library belongs to one class loader, so each loader loads its own copy.
        try (InputStream in = Runtime.class.getResourceAsStream("libmonostub.so")) {
            Path copy = Files.createTempFile("monostub", ".so");
            Files.copy(in, copy, StandardCopyOption.REPLACE_EXISTING);
            copy.toFile().deleteOnExit();
            System.load(copy.toString());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Runtime() {
    }

    public static void register(String managedType, Class<?> peer, String methods) {
        managedTypes.put(peer, managedType);
        for (String line : methods.split("\n")) {
            if (line.isEmpty())
                continue;
            String[] fields = line.split(":");
            String shape = fields[1].replaceAll("\\[*L[^;]*;", "L").replaceAll("\\[+[A-Z]", "L");
            handlers.put(peer.getName() + "." + fields[0], fields[2]);
            bind(peer, fields[0], fields[1], SHAPES.indexOf(shape));
        }
        Log.i(TAG, "register " + managedType + " for " + peer.getName());
    }

    /** Called from the JNI library with the peer and its boxed arguments. */
    static Object dispatch(Object self, Object[] arguments) throws Throwable {
        StackWalker.StackFrame frame = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                .walk(frames -> frames.filter(StackWalker.StackFrame::isNativeMethod).findFirst()).get();
        Class<?> peer = frame.getDeclaringClass();
        String name = frame.getMethodName().substring(2);
        Log.i(TAG, managedTypes.get(peer) + " " + handlers.get(peer.getName() + "." + frame.getMethodName())
                + " <- " + peer.getSimpleName() + "." + name);
        try {
            return MethodHandles.privateLookupIn(peer, MethodHandles.lookup())
                    .findSpecial(peer.getSuperclass(), name, frame.getMethodType(), peer)
                    .bindTo(self).invokeWithArguments(arguments);
        } catch (NoSuchMethodException e) {
            // With no base method of that name the call returns null here, whereas the Mono
            // runtime runs the managed handler and returns whatever it gives.
            return null;
        }
    }

    private static native void bind(Class<?> peer, String name, String signature, int shape);
}
