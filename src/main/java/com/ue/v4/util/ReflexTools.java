/*
 * Reflection helpers that load classes through one captured context class loader. They call static
 * or instance methods, build objects through declared constructors, write fields and create
 * dynamic proxies. Each public method wraps a private one that throws, prints any Throwable and
 * returns null, so null can mean either failure or a real null result. setProxy chains these
 * steps: it loads an interface, builds a handler through newInstance, wraps it in a Proxy, puts
 * the proxy into the ReplaceClass slot and invokes the target with objInvoke.
 */
package com.ue.v4.util;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 反射工具类
 *
 */
public class ReflexTools {

    /**
     * Captured once, from the thread that first initializes ReflexTools; when it is null,
     * getClass, newObject, invokeMethods and proxyClass return null at once.
     */
    private final static ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

    /**
     *
     *@param className
     * 类名(包含包名)
     *@param methodName
     * 方法名
     *@param types
     * 参数类型列表,参数为空直接传递null
     *@param args
     * 参数列表,无参数直接传递null
     *@return Object
     *  返回结果,注意解析
     */
    public final static Object invokeMethod(String className, final String methodName, final Class<?>[] types, final Object[] args){
        try {
            // A null superMethodName sends invokeMethods down its static path, which passes the
            // Class object as receiver, so this overload suits static methods.
            return invokeMethods(className, null, methodName, types, args);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *
     *@param className
     * 类名(包含包名)
     *@param superMethodName
     * 用于获取实例的无参方法
     *@param methodName
     * 方法名
     *@param types
     * 参数类型列表,参数为空直接传递null
     *@param args
     * 参数列表,无参数直接传递null
     *@return Object
     *  返回结果,注意解析
     */
    public final static Object invokeMethod(String className, String superMethodName, final String methodName, final Class<?>[] types, final Object[] args){
        try {
            // superMethodName names a no-argument method on the same class; its return value
            // becomes the receiver for methodName. A null or empty name falls back to the static
            // call.
            return invokeMethods(className, superMethodName, methodName, types, args);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *
     *@param className
     * 类名(包含包名)
     *@param types
     * 参数类型列表,参数为空直接传递null
     *@param args
     * 参数列表,无参数直接传递null
     *@return Object
     *  返回结果,注意解析
     */
    public final static Object newInstance(String className, final Class<?>[] types, final Object[] args){
        try {
            // Private constructors work too, because newObject makes the constructor accessible;
            // types must match the constructor parameters exactly.
            return newObject(className, types, args);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *
     *@param object
     *实例
     *@param className
     * 类名(包含包名)
     *@param methodName
     * 方法名
     *@param types
     * 方法参数列表
     *@param args
     * 实参
     *@return Object
     *  返回结果,注意解析
     */
    public final static Object objInvoke(Object object, String className, final String methodName, final Class<?>[] types, final Object[] args){
        try {
            // When className loads, the method is looked up only among that class's own
            // declarations; when it does not load, the interface-based overload picks the
            // declaring type instead.
            return objectInvoke(object, className, methodName, types, args);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *
     *@param object
     *实例
     *@param methodName
     * 方法名
     *@param types
     * 方法参数列表
     *@param args
     * 实参
     *@return Object
     *  返回结果,注意解析
     */
    public final static Object objInvoke(Object object, final String methodName, final Class<?>[] types, final Object[] args) {
        try {
            // The declaring type is worked out from the object itself, from its interfaces first
            // and then its runtime class.
            return objectInvoke(object, methodName, types, args);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *
     *@param object
     * 实例(静态类可直接传递null)
     *@param className
     * 类名
     *@param fieldName
     * 属性名
     *@param newValue
     * 新值
     */
    public final static void setField(Object object, String className, String fieldName, Object newValue) {
        // An unloadable class makes this a no-op, and getClass prints the load error.
        Class<?> clazz = getClass(className);
        if (clazz != null) {
            try {
                // Only fields declared on className itself are found, not inherited ones; for
                // static fields, object may be null.
                Field declaredField = clazz.getDeclaredField(fieldName);
                declaredField.setAccessible(true);
                declaredField.set(object, newValue);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *
     *@param object
     * 实例(静态类可直接传递null)
     *@param interfaceName
     * 代理类要实现的接口name不能为null
     *@param methodName
     * 执行方法
     *@param handlerClass
     * 拦截类,一般设置其构造函数有一个参数作为接受原类实例
     *@param handlerArg
     * 拦截类的构造函数参数
     *@param args
     * 参数
     *@return Object
     *  方法的返回值
     */
    public final static Object setProxy(Object object, String interfaceName, String methodName, String handlerClass, Object handlerArg, Class<?>[] types, Object[] args) {
        try {
            // types and args are changed in place, with the first ReplaceClass entry overwritten,
            // so callers reusing those arrays see the swapped values. A null handlerArg or types
            // throws inside and comes back as null.
            return proxyClass(object, interfaceName, methodName, handlerClass, handlerArg, types, args);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *
     *@param name
     * 类名(包含包名)
     *@return Class<?>
     *  加载到的类,失败返回null
     */
    public final static Class<?> getClass(String name) {
        if (classLoader == null) return null;
        try {
            return classLoader.loadClass(name);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *
     *@param aInterface
     * 代理的接口
     *@param aClass
     * 拦截类(InvocationHandler实现类)
     *@param target
     * 代理对象的实例(代理的对象)
     *@return Object
     *  代理后的对象
     */
    public final static Object proxyObj(Class<?> aInterface, Class<?> aClass, Object target) {
        if (aInterface == null) return null;
        try {
            // The handler is built by name through a constructor whose parameter is the target's
            // last direct interface, or the target's class when it has none. A null aClass throws
            // here and yields null.
            return proxyObj(aInterface, aClass.getName(), target);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     *
     *@param clazz
     * 接口
     *@param handler
     * 代理的方法
     *@return Object
     *  代理后的对象
     */
    public final static Object proxyObj(final Class<?> clazz, InvocationHandler handler) {
        if(clazz==null) return null;
        try {
            // The proxy implements only clazz, and every call on it goes to handler.
            return Proxy.newProxyInstance(classLoader, new Class[]{clazz}, handler);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null types select the no-argument constructor; checked exceptions propagate to newInstance,
     * which turns them into null.
     */
    private final static Object newObject(String className, final Class<?>[] types, final Object[] args) throws IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, ClassNotFoundException {
        if (classLoader == null) return null;
        Class<?> clazz = classLoader.loadClass(className);
        Constructor<?> declaredConstructor = clazz.getDeclaredConstructor(types);
        declaredConstructor.setAccessible(true);
        return declaredConstructor.newInstance(args);
    }

    /**
     * A null object means nothing is invoked. A className that fails to load is not an error here:
     * lookup falls back to the interface-based overload.
     */
    private final static Object objectInvoke(Object object, String className, final String methodName, final Class<?>[] types, final Object[] args) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        if (object == null) return null;
        Class<?> clazz = getClass(className);
        if (clazz == null) {
            return objectInvoke(object, methodName, types, args);
        } else {
            Method declaredMethod = clazz.getDeclaredMethod(methodName, types);
            declaredMethod.setAccessible(true);
            return declaredMethod.invoke(object, args);
        }
    }

    /**
     * Each interface the runtime class implements directly is scanned in order, together with the
     * declaring types of its public methods, which include superinterfaces. The first type that
     * declares methodName with exactly these types wins. Example: an object implementing Runnable,
     * with methodName run and null types, resolves to Runnable.run, and invoking it still
     * dispatches to the object's implementation. With no match, the runtime class is used.
     */
    private final static Object objectInvoke(Object object, final String methodName, final Class<?>[] types, final Object[] args) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException{
        if(object==null) return null;

        /**
         * 无接口情况
         */
        Class cls = object.getClass();

        /**
         * 存在接口情况
         */
        Class<?>[] interfaces = object.getClass().getInterfaces();
        if(interfaces.length > 0) {
            for (Class<?> anInterface : interfaces) {
                HashMap<String, Class> classHashMap = new HashMap<>();//保存方法所在类名
                classHashMap.put(anInterface.getName(),anInterface);
                Method[] methods = anInterface.getMethods();//获取该接口下所有声明方法
                for (Method method : methods) {
                    Class<?> declaringClass = method.getDeclaringClass();//方法所在类
                    String name = declaringClass.getName();
                    if (!TextUtils.isEmpty(name) && !classHashMap.containsKey(name)) {
                        classHashMap.put(name, method.getDeclaringClass());
                    }
                }

                // HashMap iteration order is unspecified, so when several types declare the
                // method, which one is tried first is not fixed.
                Iterator<String> iterator = classHashMap.keySet().iterator();//遍历所有方法类类名
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    Class found = classHashMap.get(next);
                    if (found != null) {
                        if (tryGetDeclaredMethod(found, methodName, types)) {//该类存在该方法,则使用该类进行反射
                            cls = found;
                            break;
                        }
                    }
                }
                // cls differs from the runtime class only after a match, so this stops scanning
                // the remaining interfaces.
                if(cls!=object.getClass()){//如果找到目标类。则不再遍历其他接口
                    break;
                }
            }
        }
        // Without an interface match, only methods declared on the runtime class itself are seen;
        // one inherited from a superclass throws NoSuchMethodException.
        Method m = cls.getDeclaredMethod(methodName, types);
        m.setAccessible(true);
        return m.invoke(object, args);
    }

    /**
     * Runs the same search as the interface-based objectInvoke, but returns the matching type
     * instead of invoking, or the runtime class when nothing matches.
     */
    private Class<?> findInterface(Object object, String methodName, final Class<?>[] types) {
        if(object==null) return null;

        /**
         * 无接口情况
         */
        Class cls = object.getClass();

        /**
         * 存在接口情况
         */
        Class<?>[] interfaces = object.getClass().getInterfaces();
        if(interfaces.length > 0){
            for(Class<?> anInterface : interfaces) {
                HashMap<String,Class> classHashMap = new HashMap<>();//保存方法所在类名
                classHashMap.put(anInterface.getName(),anInterface);
                Method[] methods = anInterface.getMethods();//获取该接口下所有声明方法
                for (Method method : methods) {
                    Class<?> declaringClass = method.getDeclaringClass();//方法所在类
                    String name = declaringClass.getName();
                    if (!TextUtils.isEmpty(name) && !classHashMap.containsKey(name)) {
                        classHashMap.put(name, method.getDeclaringClass());
                    }
                }

                Iterator<String> iterator = classHashMap.keySet().iterator();//遍历所有方法类类名
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    cls = classHashMap.get(next);
                    if (cls != null) {
                        if (tryGetDeclaredMethod(cls, methodName, types)) {//该类存在该方法,则返回该类进行反射
                            return cls;
                        }
                    }
                }
            }
        }
        return object.getClass();
    }

    /**
     * Turns NoSuchMethodException into false so probing a type never throws for a missing method;
     * other runtime exceptions still propagate.
     */
    private static boolean tryGetDeclaredMethod(Class<?> classOwner, String methodName, final Class<?>[] types) {
        try{
            Method method = classOwner.getDeclaredMethod(methodName,types);
            return method!=null;
        }catch(NoSuchMethodException ex){
        }
        return false;
    }

    private static Object invokeMethods(String className, String superMethodName, final String methodName, final Class<?>[] types, final Object[] args) throws NoSuchMethodException, ClassNotFoundException, InvocationTargetException, IllegalAccessException{
        if (classLoader == null) return null;
        if(!TextUtils.isEmpty(superMethodName)){
            Class<?> clazz = classLoader.loadClass(className);
            Method superMethod = clazz.getDeclaredMethod(superMethodName);
            superMethod.setAccessible(true);
            // The Class object is passed as receiver, which a static accessor ignores; the result
            // becomes the target instance.
            Object instance = superMethod.invoke(clazz);
            Method method = clazz.getDeclaredMethod(methodName,types);
            method.setAccessible(true);
            // Throws ClassCastException if the getter returns something that is not an instance of
            // clazz.
            return method.invoke(clazz.cast(instance),args);
        }else{
            Class<?> clazz = classLoader.loadClass(className);
            Method method = clazz.getDeclaredMethod(methodName,types);
            method.setAccessible(true);
            // The Class object as receiver is ignored by static methods, so this branch is for
            // static calls.
            return method.invoke(clazz,args);
        }
    }

    private static Object proxyClass(Object obj, String interfaceName, String proxyMethod, String handlerClass, Object handlerArg, Class<?>[] types, Object[] args) throws ClassNotFoundException {
        if (classLoader == null) return null;
        Class<?> proxyInterface = classLoader.loadClass(interfaceName);
        //动态构建proxy类，并传入分发对象
        InvocationHandler handler = (InvocationHandler) newInstance(handlerClass, new Class[]{handlerArg.getClass()}, new Object[]{handlerArg});
        if(handler==null) return null;
        Object proxy = Proxy.newProxyInstance(classLoader, new Class[]{proxyInterface}, handler);
        //将类型为ReplaceClass的占位参数替换为代理接口及代理对象
        for (int i = 0; i < types.length; i++) {
            // Only the first placeholder is replaced. The interface becomes the parameter type so
            // objInvoke can match the signature. Example: types {ReplaceClass.class, int.class}
            // becomes {proxyInterface, int.class}, and args[0] becomes the proxy.
            if (ReplaceClass.class.equals(types[i])) {
                types[i] = proxyInterface;
                args[i] = proxy;
                break;
            }
        }
        // objInvoke catches its own failures, so an unmatched method yields null here rather than
        // throwing.
        return objInvoke(obj, proxyMethod, types, args);
    }

    private static Object proxyObj(Class<?> aInterface,String handlerClass, Object target) {
        if (classLoader == null) return null;

        // The handler's constructor must take the target's last direct interface, or its runtime
        // class when it implements none; otherwise newInstance returns null.
        InvocationHandler handler = (InvocationHandler) newInstance(handlerClass, new Class[]{target.getClass().getInterfaces().length > 0?target.getClass().getInterfaces()[target.getClass().getInterfaces().length - 1]:target.getClass()}, new Object[]{target});
        if (handler == null) return null;

        return Proxy.newProxyInstance(classLoader, new Class[]{aInterface}, handler);
    }

    /**
     * Placeholder type: put ReplaceClass.class in setProxy's types where the generated proxy
     * should be passed.
     */
    public final class ReplaceClass {}
}
