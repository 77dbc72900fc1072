/*
 * Creates objects and calls static methods of classes looked up by name. When the class, member or
 * call fails, it logs and returns null, so callers must check for null. Two-way creation tries a
 * public constructor first and falls back to a static factory only on NoSuchMethodException.
 */
package com.zenbefen.android.util;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;

/**
 * The module finds its style classes (components, fragments) by name: null where the class is not in the build.
 */
public class ReflectUtil {

    public static Object invokeByStaticMethod(String className, String methodName, Class<?>[] paramTypes, Object[] params) {
        try {
            Method method = Class.forName(className).getMethod(methodName, paramTypes);
            // A null receiver makes an instance method fail with NullPointerException, and an
            // exception thrown by the method arrives wrapped in InvocationTargetException; both
            // end in null.
            return method.invoke(null, params);
        } catch (Exception e) {
            LogUtil.e("ReflectUtil", className + "." + methodName + ": " + e);
            return null;
        }
    }

    /**
     * Creates the class through its constructor, or else through its static factory method.
     */
    public static Object invokeByConstructor(String className, Class<?>[] paramTypes, Object[] params,
                                             String methodName, Class<?>[] methodParamTypes, Object[] methodParams) {
        try {
            Class<?> cls = Class.forName(className);
            try {
                return cls.getConstructor(paramTypes).newInstance(params);
            } catch (NoSuchMethodException e) {
                return cls.getMethod(methodName, methodParamTypes).invoke(null, methodParams);
            }
        } catch (Exception e) {
            LogUtil.e("ReflectUtil", className + ": " + e);
            return null;
        }
    }

    public static Object invokeByConstructor(String className, Class<?>[] paramTypes, Object[] params) {
        try {
            return Class.forName(className).getConstructor(paramTypes).newInstance(params);
        } catch (Exception e) {
            LogUtil.e("ReflectUtil", className + ": " + e);
            return null;
        }
    }

    public static Fragment getFragment(String className) {
        try {
            // Needs a public no-arg constructor, and a class that isn't a Fragment yields null
            // without a log line.
            Object object = Class.forName(className).getConstructor().newInstance();
            return object instanceof Fragment ? (Fragment) object : null;
        } catch (Exception e) {
            LogUtil.e("ReflectUtil", className + ": " + e);
            return null;
        }
    }
}
