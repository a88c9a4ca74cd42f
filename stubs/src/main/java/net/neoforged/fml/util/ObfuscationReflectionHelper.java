// Stand-in for FML's ObfuscationReflectionHelper: finds a field by its (Mojang) name and makes it accessible.
package net.neoforged.fml.util;

import java.lang.reflect.Field;

public final class ObfuscationReflectionHelper {
    private ObfuscationReflectionHelper() {
    }

    public static <T> Field findField(Class<? super T> clazz, String fieldName) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new UnableToFindFieldException(e);
        }
    }

    public static class UnableToFindFieldException extends RuntimeException {
        private UnableToFindFieldException(Exception e) {
            super(e);
        }
    }
}
