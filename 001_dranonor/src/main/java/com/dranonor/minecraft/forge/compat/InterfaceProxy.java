/*
 * Builds java.lang.reflect.Proxy instances for interfaces that are known only at runtime, and
 * hands each call to a Handler as a Context. If the handler throws, the error is logged and the
 * call falls back to the interface's default method when there is one, and otherwise returns null.
 * Context gives typed access to arguments, matching by method name and argument count, and a way
 * to run the default implementation.
 */
package com.dranonor.minecraft.forge.compat;

import com.dranonor.minecraft.forge.ForgeDranonor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.annotation.Nullable;

public class InterfaceProxy {


    @FunctionalInterface
    public interface Handler {
        Object invoke(Context context) throws Throwable;
    }


    /**
     * The JDK passes null args for a method with no parameters, which is why argsNumber checks for
     * null.
     */
    public record Context(
        Object proxy,
        Method method,
        @Nullable Object[] args
    ) {


        /**
         * Unchecked cast: a wrong type fails with ClassCastException where the caller uses the
         * value. Primitive arguments arrive boxed.
         */
        public <T> T arg(int index) {
            return (T) args[index];
        }


        public int argsNumber() {
            return (args != null) ? args.length : 0;
        }


        /**
         * Compares only the name and the argument count, so two overloads with the same count
         * cannot be told apart.
         */
        public boolean matches(String methodName, int argsNumber) {
            return argsNumber() == argsNumber && method().getName().equals(methodName);
        }


        public boolean isDefaultMethod() {
            return method.isDefault();
        }


        /**
         * Any failure is logged and null is returned, including a call on a method that has no
         * default.
         */
        public Object invokeDefaultMethod() {
            try {
                return InvocationHandler.invokeDefault(proxy, method, args);
            } catch (Throwable exception)  {
                // exception in default impl
                ForgeDranonor.debugMsg(InterfaceProxy.class.getSimpleName()
                    + " invocation of default method " + method.getDeclaringClass().getSimpleName()
                    + "." + method.getName() + "(): " + exception);
            }
            return null;
        }


    }


    /**
     * The proxy is defined in the target interface's own class loader.
     */
    public static Object create(Class<?> targetInterface, Handler invocationHandler) {
        return Proxy.newProxyInstance(
            targetInterface.getClassLoader(),
            new Class[] {targetInterface},
            (proxy, method, args) -> {
                Context context = new Context(proxy, method, args);
                try {
                    return invocationHandler.invoke(context);
                } catch (Throwable exception)  {
                    // exception in own impl
                    ForgeDranonor.debugMsg(InterfaceProxy.class.getSimpleName()
                        + " invocation of " + targetInterface.getSimpleName()
                        + "." + method.getName() + "(): " + exception);
                    // or return default
                    return context.isDefaultMethod()
                        ? context.invokeDefaultMethod()
                        : null;
                }
            }
        );
    }


}
