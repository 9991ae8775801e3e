/*
 * Builds ClassName{field=value, ...} by reflection, walking the bean's class and each superclass
 * up to Object, with subclass fields listed first.
 */
package cn.com.lanvatra.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Text form of beans for logs: ClassName{field=value, ...}.
 */
public class BeanUtil {

    public static String bean2string(Object bean) {
        // The bean must be non-null, since its class is read here.
        StringBuilder sb = new StringBuilder(bean.getClass().getSimpleName()).append('{');
        // Empty before the first field so no comma leads, giving e.g. A{x=1, s=null}.
        String sep = "";
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static and synthetic fields are not part of one bean's state and are skipped.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                field.setAccessible(true);
                try {
                    sb.append(sep).append(field.getName()).append('=').append(field.get(bean));
                    sep = ", ";
                } catch (IllegalAccessException e) {
                    // setAccessible above makes this unreachable.
                }
            }
        }
        return sb.append('}').toString();
    }
}
