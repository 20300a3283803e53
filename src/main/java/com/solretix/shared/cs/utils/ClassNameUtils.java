package com.solretix.shared.cs.utils;

/**
 * Finds who called into a class.
 */
public final class ClassNameUtils {
    private ClassNameUtils() {
    }

    /** The class whose code called into cls: the first stack frame outside it. */
    public static String getCallerClassName(final Class<?> cls) {
        // Frame 0 is this method, so frames of this class and of cls are both skipped.
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            String name = frame.getClassName();
            if (!name.equals(ClassNameUtils.class.getName()) && !name.equals(cls.getName()))
                return name;
        }
        // Empty when every frame belongs to these two classes.
        return "";
    }
}
