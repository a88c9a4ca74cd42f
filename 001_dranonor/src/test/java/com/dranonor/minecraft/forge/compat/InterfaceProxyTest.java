/*
 * Checks that InterfaceProxy.create turns a handler lambda into an implementation of an interface,
 * and that the handler's context reports the called method, its argument count and whether it has
 * a default body. It also shows that a throwing handler does not reach the caller: the call falls
 * back to null for the abstract method or to the default body, and the failure is written to
 * standard error, which the log helper captures.
 */
package com.dranonor.minecraft.forge.compat;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class InterfaceProxyTest {
    interface Shape {
        String name(String prefix, int number);

        default int sides() {
            return 3;
        }
    }

    /** What the library logs during the action. */
    static String log(Runnable action) {
        // The original System.err is restored in finally so that a failing assertion inside the
        // action cannot leave the buffer in place; Weather2Test imports this helper.
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    @Test
    void callsReachTheHandlerAndFailuresFallBack() {
        List<String> calls = new ArrayList<>();
        Shape shape = (Shape) InterfaceProxy.create(Shape.class, context -> {
            calls.add(context.method().getName() + context.argsNumber() + context.isDefaultMethod());
            // The name call has two arguments, so ("a", 1) is joined to "a1"; sides has none,
            // takes the other branch and doubles its default of 3 to 6.
            return context.matches("name", 2)
                ? context.<String>arg(0) + context.<Integer>arg(1)
                : (int) context.invokeDefaultMethod() * 2;
        });
        assertEquals("a1", shape.name("a", 1));
        assertEquals(6, shape.sides());
        // Each entry is method name, argument count and default flag, in call order.
        assertEquals(List.of("name2false", "sides0true"), calls);

        Shape broken = (Shape) InterfaceProxy.create(Shape.class, context -> {
            throw new IllegalStateException("boom");
        });
        String log = log(() -> {
            assertNull(broken.name("a", 1));
            assertEquals(3, broken.sides());
        });
        assertTrue(log.contains("InterfaceProxy invocation of Shape.name(): java.lang.IllegalStateException"), log);
    }
}
