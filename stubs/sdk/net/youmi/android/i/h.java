/*
 * Stand-in for the ad SDK's (net.youmi.android) reflection helper, part of an outside ad service
 * that can't be had here.
 */
package net.youmi.android.i;

import java.lang.reflect.Field;

public class h {
    /** Sets the class's static field of that name to the value. */
    public static void a(Class<?> clazz, String name, Object value) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
