/*
 * Loads classes by name through one class loader and uses reflection to reach constructors, static
 * or singleton methods, instance methods and fields, calling setAccessible so private members are
 * reachable. Each public entry point wraps a private worker that throws, prints any Throwable and
 * returns null, so a failure looks the same as a null or void result. For instance calls, the
 * class that declares the method comes either from a class name or from a search of the invoker's
 * interfaces. The proxy helpers create an InvocationHandler by class name, wrap an origin object
 * in a java.lang.reflect.Proxy and can pass that proxy into another method call.
 */
package com.hx.sdk.wrapper.core.util;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ReflexTools {

    /**
     * Captured once, when ReflexTools is initialized, from whichever thread touches the class
     * first. If that thread has no context class loader, this is null and every lookup returns
     * null without loading anything.
     */
    private static final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

    /**
     * Static call: with no accessor name, invokeMethods calls methodName directly on the named
     * class.
     */
    public static Object invokeMethod(String className, String methodName, Class<?>[] parameterTypes, Object[] parameterValues) {
        try {
            return invokeMethods(className, null, methodName, parameterTypes, parameterValues);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Singleton-style call: getMethodName names a no-argument static accessor whose result becomes
     * the receiver of methodName.
     */
    public static Object invokeMethod(String className, String getMethodName, String methodName, Class<?>[] parameterTypes, Object[] parameterValues) {
        try {
            return invokeMethods(className, getMethodName, methodName, parameterTypes, parameterValues);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The constructor must match parameterTypes exactly and may be private.
     */
    public static Object newInstance(String className, Class<?>[] parameterTypes, Object[] parameterValues) {
        try {
            return newObject(className, parameterTypes, parameterValues);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks methodName up on className rather than on invoker's runtime class, so a method that a
     * superclass declares, even a private one, can be called on a subclass instance.
     */
    public static Object objInvoke(Object invoker, String className, String methodName, Class<?>[] parameterTypes, Object[] parameterValues) {
        try {
            return objectInvoke(invoker, className, methodName, parameterTypes, parameterValues);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object objInvoke(Object invoker, String methodName,  Class<?>[] parameterTypes, Object[] parameterValues) {
        try {
            return objectInvoke(invoker, methodName, parameterTypes, parameterValues);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getDeclaredField searches only className itself, not its superclasses. For a static field,
     * invoker may be null because Field.set ignores the object in that case.
     */
    public static void setField(Object invoker, String className, String fieldName, Object value) {
        Class<?> clazz = getClass(className);
        if (clazz == null) {
            return;
        }

        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(invoker, value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static Object setProxy(Object invoker, String proxyClass, String methodName, String invocationHandlerClassName, Object originInstance,
                                  Class<?>[] parameterTypes, Object[] parameterValues) {
        try {
            return proxyClass(invoker, proxyClass, methodName, invocationHandlerClassName, originInstance, parameterTypes, parameterValues);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null on any failure, including ClassNotFoundException, after printing the stack
     * trace.
     */
    public static Class<?> getClass(String className) {
        if (classLoader == null) {
            return null;
        }
        try {
            return classLoader.loadClass(className);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Marker type. Put ReplaceClass.class in the parameterTypes passed to setProxy, and its first
     * occurrence is replaced by the proxy's interface and the proxy instance.
     */
    public final class ReplaceClass {
    }

    /**
     * originClazz's name is used as the InvocationHandler class, constructed with origin as its
     * single argument. A null originClazz throws here and is caught.
     */
    public static Object proxyObj(Class<?> proxyInterface, Class<?> originClazz, Object origin) {
        if (proxyInterface == null) {
            return null;
        }
        try {
            return proxyObj(proxyInterface, originClazz.getName(), origin);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The proxy implements only proxyInterface, and every call on it goes to invocationHandler.
     */
    public static Object proxyObj(Class<?> proxyInterface, InvocationHandler invocationHandler) {
        if (proxyInterface == null) {
            return null;
        }
        try {
            return Proxy.newProxyInstance(classLoader, new Class[]{proxyInterface}, invocationHandler);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Object newObject(String className, Class<?>[] parameterTypes, Object[] parameterValues)
            throws IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, ClassNotFoundException {
        if (classLoader == null) {
            return null;
        }

        // loadClass throws ClassNotFoundException instead of returning null; the exception reaches
        // newInstance, which prints it and returns null.
        Class<?> cls = classLoader.loadClass(className);
        Constructor<?> constructor = cls.getDeclaredConstructor(parameterTypes);
        constructor.setAccessible(true);
        return constructor.newInstance(parameterValues);
    }

    private static Object objectInvoke(Object invoker, String invokeClazz, String methodName, Class<?>[] parameterTypes, Object[] parameterValues)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        if (invoker == null) {
            return null;
        }
        // getClass prints the error and returns null for an unknown name, and the call then falls
        // back to the interface search.
        Class<?> clazz = getClass(invokeClazz);
        if (clazz == null) {
            return objectInvoke(invoker, methodName, parameterTypes, parameterValues);
        } else {
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(invoker, parameterValues);
        }
    }

    private static Object objectInvoke(Object invoker, String methodName, Class<?>[] parameterTypes, Object[] parameterValues)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        if (invoker == null) {
            return null;
        }

        // The concrete runtime class is the default, used when no interface declares the method.
        Class<?> clazz = invoker.getClass();
        // getInterfaces lists only the interfaces named directly by the runtime class, not those
        // implemented by its superclasses.
        Class<?>[] interfaces = invoker.getClass().getInterfaces();
        if (interfaces.length > 0) {
            for (Class<?> tmpInterface : interfaces) {
                // For each interface, the map holds that interface plus every interface that
                // declares one of its public methods, keyed by name so none repeats. For example,
                // if B extends A and foo is declared in A, then for B the map is {B, A} and foo is
                // found on A.
                Map<String, Class<?>> clazzMap = new HashMap<>();
                clazzMap.put(tmpInterface.getName(), tmpInterface);
                Method[] declaredMethods = tmpInterface.getMethods();
                for (Method tmpMethod : declaredMethods) {
                    String declaringClassName = tmpMethod.getDeclaringClass().getName();
                    if (!TextUtils.isEmpty(declaringClassName)) {
                        if (!clazzMap.containsKey(declaringClassName)) {
                            clazzMap.put(declaringClassName, tmpMethod.getDeclaringClass());
                        }
                    }
                }

                // HashMap iteration order is unspecified, so when several classes declare a
                // matching method, which one is picked is not fixed.
                Iterator<String> iterator = clazzMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Class<?> tmpClazz = clazzMap.get(key);
                    if (tmpClazz != null && tryGetDeclaredMethod(tmpClazz, methodName, parameterTypes)) {
                        clazz = tmpClazz;
                        break;
                    }
                }
                // A changed clazz means a match was found, so the remaining interfaces are
                // skipped.
                if (clazz != invoker.getClass()) {
                    break;
                }
            }
        }

        // getDeclaredMethod does not see inherited methods. A method found neither on an interface
        // nor on the concrete class throws NoSuchMethodException, which the public wrapper turns
        // into null.
        Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method.invoke(invoker, parameterValues);
    }

    /**
     * Runs the same interface search as objectInvoke but returns the chosen class instead of
     * invoking the method.
     */
    private Class<?> findInterface(Object invoker, String methodName, Class<?>[] parameterTypes) {
        if (invoker == null) {
            return null;
        }

        Class<?> clazz = invoker.getClass();
        Class<?>[] interfaces = invoker.getClass().getInterfaces();
        if (interfaces.length > 0) {
            for (Class<?> tmpInterface : interfaces) {
                Map<String, Class<?>> clazzMap = new HashMap<>();
                clazzMap.put(tmpInterface.getName(), tmpInterface);
                Method[] declaredMethods = tmpInterface.getMethods();
                for (Method tmpMethod : declaredMethods) {
                    String declaringClassName = tmpMethod.getDeclaringClass().getName();
                    if (!TextUtils.isEmpty(declaringClassName)) {
                        if (!clazzMap.containsKey(declaringClassName)) {
                            clazzMap.put(declaringClassName, tmpMethod.getDeclaringClass());
                        }
                    }
                }

                Iterator<String> iterator = clazzMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Class<?> tmpClazz = clazzMap.get(key);
                    if (tmpClazz != null && tryGetDeclaredMethod(tmpClazz, methodName, parameterTypes)) {
                        clazz = tmpClazz;
                        break;
                    }
                }
                if (clazz != invoker.getClass()) {
                    break;
                }
            }
        }

        return clazz;
    }

    private static Object invokeMethods(String className, String getMethodName, String methodName, Class<?>[] parameterTypes, Object[] parameterValues)
            throws NoSuchMethodException, ClassNotFoundException, InvocationTargetException, IllegalAccessException {
        if (classLoader == null) {
            return null;
        }
        // TextUtils.isEmpty treats both null and "" as meaning no accessor.
        if (!TextUtils.isEmpty(getMethodName)) {
            Class<?> cls = classLoader.loadClass(className);
            Method getInstanceMethod = cls.getDeclaredMethod(getMethodName);
            getInstanceMethod.setAccessible(true);
            // Method.invoke ignores the receiver argument for static methods, so passing cls works
            // only when the accessor is static.
            Object instance = getInstanceMethod.invoke(cls);
            Method method = cls.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            // cls.cast throws ClassCastException if the accessor returned an object that is not an
            // instance of cls.
            return method.invoke(cls.cast(instance), parameterValues);
        } else {
            Class<?> cls = classLoader.loadClass(className);
            Method method = cls.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            // The receiver is the Class object, so methodName must be a static method here.
            return method.invoke(cls, parameterValues);
        }
    }

    private static Object proxyClass(Object invoker, String targetClass, String methodName, String invocationHandlerClassName, Object originInstance,
                                     Class<?>[] parameterTypes, Object[] parameterValues) throws ClassNotFoundException {
        if (classLoader == null) {
            return null;
        }
        Class<?> targetClazz = classLoader.loadClass(targetClass);
        // The handler class needs a constructor whose parameter type is exactly originInstance's
        // runtime class. newInstance swallows any error and yields null, which ends the call. A
        // null originInstance throws, and setProxy catches it.
        InvocationHandler handler = (InvocationHandler) newInstance(invocationHandlerClassName, new Class[]{originInstance.getClass()}, new Object[]{originInstance});
        if (handler == null) {
            return null;
        }
        Object proxyInstance = Proxy.newProxyInstance(classLoader, new Class[]{targetClazz}, handler);
        // Substitute the first ReplaceClass placeholder with the proxy
        for (int i = 0; i < parameterTypes.length; i++) {
            if (ReplaceClass.class.equals(parameterTypes[i])) {
                // The caller's arrays are modified in place. For example, {Context.class,
                // ReplaceClass.class} becomes {Context.class, targetClazz}, and the matching value
                // becomes the proxy. Without a placeholder, the call proceeds with the arrays
                // unchanged.
                parameterTypes[i] = targetClazz;
                parameterValues[i] = proxyInstance;
                break;
            }
        }

        // Goes through the public objInvoke, so a failure at this point prints the error and
        // returns null instead of throwing, and the method is resolved by the interface search.
        return objInvoke(invoker, methodName, parameterTypes, parameterValues);
    }

    private static Object proxyObj(Class<?> proxyInterface, String invocationHandlerClassName, Object origin) {
        if (classLoader == null) {
            return null;
        }

        Class<?> clazz = origin.getClass();
        // The handler's constructor parameter is the last interface returned by getInterfaces, or
        // the class itself if there are none. For example, a class declared to implement Runnable
        // and Closeable gives a constructor taking Closeable.
        InvocationHandler handler = (InvocationHandler) newInstance(invocationHandlerClassName, new Class[]{origin.getClass().getInterfaces().length > 0 ?
                origin.getClass().getInterfaces()[origin.getClass().getInterfaces().length - 1] : clazz}, new Object[]{origin});
        if (handler == null) {
            return null;
        }
        return Proxy.newProxyInstance(classLoader, new Class[]{proxyInterface}, handler);
    }

    /**
     * Checks only methods declared on targetClass itself. Only NoSuchMethodException becomes
     * false; other exceptions propagate.
     */
    private static boolean tryGetDeclaredMethod(Class<?> targetClass, String methodName, Class<?>[] parameterTypes) {
        try {
            return targetClass.getDeclaredMethod(methodName, parameterTypes) != null;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
