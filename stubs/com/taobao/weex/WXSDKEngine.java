package com.taobao.weex;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.ui.component.UniComponentProp;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Weex's WXSDKEngine (Weex is not served): it keeps the registered module and
 * component classes by name. No JS page runs on this host; what a page's bridge does is here for
 * the host's part (a test or the runner) to do: callModuleMethod makes an instance of the module
 * class registered under a name, gives it the page instance and calls its @JSMethod/@UniJSMethod
 * method; createComponent builds a registered component and its host view, setProperty hands it a
 * @UniComponentProp value and callComponentMethod calls one of its methods.
 */
public class WXSDKEngine {

    /** A module that the engine tells when its page is destroyed. */
    public abstract static class DestroyableModule extends WXModule {
        public abstract void destroy();
    }

    private static final Map<String, Class<?>> MODULES = new ConcurrentHashMap<>();
    private static final Map<String, Class<?>> COMPONENTS = new ConcurrentHashMap<>();

    /**
     * The global flag is ignored. Each createModule call makes a fresh instance, so no module
     * state outlives one call. Weex keeps one module per page, or one for all pages when global.
     */
    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass, boolean global)
            throws WXException {
        if (moduleName == null || moduleClass == null) {
            throw new WXException("module name and class are required");
        }
        MODULES.put(moduleName, moduleClass);
        return true;
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz) throws WXException {
        if (type == null || clazz == null) {
            throw new WXException("component type and class are required");
        }
        COMPONENTS.put(type, clazz);
        return true;
    }

    public static Class<?> getModuleClass(String moduleName) {
        return MODULES.get(moduleName);
    }

    public static Class<?> getComponentClass(String type) {
        return COMPONENTS.get(type);
    }

    /** A new instance of the module registered under moduleName, bound to the page instance. */
    public static WXModule createModule(String moduleName, WXSDKInstance instance) throws Exception {
        Class<?> clazz = MODULES.get(moduleName);
        if (clazz == null) {
            throw new WXException("no module registered as " + moduleName);
        }
        WXModule module = (WXModule) clazz.getDeclaredConstructor().newInstance();
        module.mWXSDKInstance = instance;
        module.mUniSDKInstance = instance;
        return module;
    }

    public static Object callModuleMethod(WXSDKInstance instance, String moduleName, String methodName, Object... args)
            throws Exception {
        return callModuleMethod(createModule(moduleName, instance), methodName, args);
    }

    /** Calls a page-callable method of a module instance, as the bridge does; returns its result. */
    public static Object callModuleMethod(WXModule module, String methodName, Object... args) throws Exception {
        return invoke(module, methodName, args);
    }

    public static WXComponent createComponent(String type, WXSDKInstance instance, WXVContainer parent,
            BasicComponentData data) throws Exception {
        Class<?> clazz = COMPONENTS.get(type);
        if (clazz == null) {
            throw new WXException("no component registered as " + type);
        }
        WXComponent component;
        try {
            Constructor<?> lazy = clazz.getConstructor(WXSDKInstance.class, WXVContainer.class, boolean.class,
                    BasicComponentData.class);
            component = (WXComponent) lazy.newInstance(instance, parent, false, data);
        } catch (NoSuchMethodException e) {
            component = (WXComponent) clazz.getConstructor(WXSDKInstance.class, WXVContainer.class,
                    BasicComponentData.class).newInstance(instance, parent, data);
        }
        component.createView();
        return component;
    }

    public static void setProperty(WXComponent component, String name, Object value) throws Exception {
        for (Method method : component.getClass().getMethods()) {
            UniComponentProp prop = method.getAnnotation(UniComponentProp.class);
            if (prop != null && prop.name().equals(name)) {
                unwrap(method, component, value);
                return;
            }
        }
        throw new WXException(component.getClass().getName() + " has no property " + name);
    }

    public static Object callComponentMethod(WXComponent component, String methodName, Object... args) throws Exception {
        return invoke(component, methodName, args);
    }

    /**
     * The first annotated public method with that name and argument count is taken. Arguments go
     * in as given, with no conversion, unlike the Weex bridge, which converts the page's JSON
     * arguments to the parameter types. JSMethod.uiThread is not read: the method runs on the
     * caller's thread, where Weex posts uiThread methods to the main thread.
     */
    private static Object invoke(Object target, String methodName, Object[] args) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            boolean callable = method.isAnnotationPresent(JSMethod.class) || method.isAnnotationPresent(UniJSMethod.class);
            if (callable && method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                return unwrap(method, target, args);
            }
        }
        throw new WXException(target.getClass().getName() + " has no page method " + methodName);
    }

    private static Object unwrap(Method method, Object target, Object... args) throws Exception {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }
}
