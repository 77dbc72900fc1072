/*
 * Calls a static method by class and method name, so code can reach a platform that may be absent;
 * it logs any failure and returns null.
 */
package com.zenbefen.android.statistics.util;

import com.zenbefen.android.util.LogUtil;

/** Calls a platform class that may not be packaged. */
public final class StatsReflectUtil {

    private StatsReflectUtil() {
    }

    /** The static method's result, or null when the class or method is missing or it throws. */
    public static Object invokeByStaticMethod(String className, String methodName, Class<?>[] types, Object[] args) {
        try {
            // Primitive parameters need types such as int.class with boxed arguments; an exception
            // thrown inside the method arrives wrapped and also yields null.
            return Class.forName(className).getMethod(methodName, types).invoke(null, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            LogUtil.e("StatsReflectUtil", className + "." + methodName + ": " + e);
            return null;
        }
    }
}
