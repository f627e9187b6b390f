/*
 * Drives ReflexTools through a small fixture. Target has a private constructor, a static factory,
 * a private field and a listener setter. Greeter is the interface it implements, and Loud is an
 * InvocationHandler that upper-cases results. Each test covers static calls, a call through
 * getInstance, construction, field writes and proxies. It also expects null, not an exception,
 * when a class or constructor cannot be found.
 */
package com.hx.sdk.wrapper.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hx.sdk.wrapper.core.util.ReflexTools;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Both copies of ReflexTools, the wrapper's and com.ue.v4's, driven through the same calls. */
@RunWith(RobolectricTestRunner.class)
public class ReflexToolsTest {
    /**
     * Classes are passed by name, so the reflection calls resolve them from strings; for nested
     * classes getName gives the binary form with a dollar sign.
     */
    private static final String TARGET = Target.class.getName();
    private static final String GREETER = Greeter.class.getName();
    private static final String LOUD = Loud.class.getName();
    private static final Class<?>[] STRING = {String.class};

    public interface Greeter {
        String greet(String name);
    }

    public static class Target implements Greeter {
        /**
         * The singleton's tag is single, so every result reached through getInstance starts with
         * single:.
         */
        private static final Target sInstance = new Target("single");
        private String tag;
        Greeter listener;

        /**
         * The constructor is private, so only reflection can build a Target with another tag, as
         * the newInstance step does.
         */
        private Target(String tag) {
            this.tag = tag;
        }

        public static String hello(String name) {
            return "hello " + name;
        }

        public static Target getInstance() {
            return sInstance;
        }

        @Override
        public String greet(String name) {
            return tag + ":" + name;
        }

        public void setListener(Greeter listener) {
            this.listener = listener;
        }
    }

    /**
     * Has one constructor taking Target and one taking Greeter. Either way, the handler calls the
     * wrapped object and upper-cases the string it returns.
     */
    public static class Loud implements InvocationHandler {
        private final Greeter origin;

        public Loud(Target origin) {
            this.origin = origin;
        }

        public Loud(Greeter origin) {
            this.origin = origin;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Every result is cast to String. With the tag set to set and the argument g, greet
            // returns set:g, and this handler returns SET:G.
            return ((String) method.invoke(origin, args)).toUpperCase();
        }
    }

    @Test
    public void wrapperCopy() {
        assertEquals("hello a", ReflexTools.invokeMethod(TARGET, "hello", STRING, new Object[]{"a"}));
        // Calls the static getInstance, then calls greet on its result, so the singleton's tag
        // gives single:b.
        assertEquals("single:b", ReflexTools.invokeMethod(TARGET, "getInstance", "greet", STRING, new Object[]{"b"}));
        Target target = (Target) ReflexTools.newInstance(TARGET, STRING, new Object[]{"new"});
        assertEquals("new:c", ReflexTools.objInvoke(target, "greet", STRING, new Object[]{"c"}));
        // The same call, but greet is looked up on the Greeter interface named by GREETER.
        assertEquals("new:d", ReflexTools.objInvoke(target, GREETER, "greet", STRING, new Object[]{"d"}));
        // Writes the private tag field through the class named by TARGET, and the next greet shows
        // the new value.
        ReflexTools.setField(target, TARGET, "tag", "set");
        assertEquals("set:e", target.greet("e"));

        // The call is expected to leave target.listener holding a proxy whose calls pass through a
        // Loud built on the singleton, which is why the result is SINGLE:F.
        ReflexTools.setProxy(target, GREETER, "setListener", LOUD, Target.getInstance(),
                new Class<?>[]{ReflexTools.ReplaceClass.class}, new Object[]{null});
        assertEquals("SINGLE:F", target.listener.greet("f"));
        // Builds a Greeter proxy with a Loud handler around target, whose tag the earlier step
        // changed to set.
        Greeter proxy = (Greeter) ReflexTools.proxyObj(Greeter.class, Loud.class, target);
        assertEquals("SET:G", proxy.greet("g"));

        // An unknown class name gives null instead of throwing.
        assertNull(ReflexTools.invokeMethod("no.such.Clazz", "hello", STRING, new Object[]{"a"}));
        // Target has no constructor taking int, so construction also gives null.
        assertNull(ReflexTools.newInstance(TARGET, new Class<?>[]{int.class}, new Object[]{1}));
    }

    @Test
    public void ueCopy() {
        // Repeats every step against com.ue.v4.util.ReflexTools with identical expected values.
        assertEquals("hello a", com.ue.v4.util.ReflexTools.invokeMethod(TARGET, "hello", STRING, new Object[]{"a"}));
        assertEquals("single:b", com.ue.v4.util.ReflexTools.invokeMethod(TARGET, "getInstance", "greet", STRING, new Object[]{"b"}));
        Target target = (Target) com.ue.v4.util.ReflexTools.newInstance(TARGET, STRING, new Object[]{"new"});
        assertEquals("new:c", com.ue.v4.util.ReflexTools.objInvoke(target, "greet", STRING, new Object[]{"c"}));
        assertEquals("new:d", com.ue.v4.util.ReflexTools.objInvoke(target, GREETER, "greet", STRING, new Object[]{"d"}));
        com.ue.v4.util.ReflexTools.setField(target, TARGET, "tag", "set");
        assertEquals("set:e", target.greet("e"));

        // Uses the ReplaceClass type declared in com.ue.v4.util.ReflexTools, not the one in the
        // wrapper's ReflexTools.
        com.ue.v4.util.ReflexTools.setProxy(target, GREETER, "setListener", LOUD, Target.getInstance(),
                new Class<?>[]{com.ue.v4.util.ReflexTools.ReplaceClass.class}, new Object[]{null});
        assertEquals("SINGLE:F", target.listener.greet("f"));
        Greeter proxy = (Greeter) com.ue.v4.util.ReflexTools.proxyObj(Greeter.class, Loud.class, target);
        assertEquals("SET:G", proxy.greet("g"));

        assertNull(com.ue.v4.util.ReflexTools.invokeMethod("no.such.Clazz", "hello", STRING, new Object[]{"a"}));
        assertNull(com.ue.v4.util.ReflexTools.newInstance(TARGET, new Class<?>[]{int.class}, new Object[]{1}));
    }
}
