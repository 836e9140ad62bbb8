/*
 * Gives every model a reflective toString that lists its non-null fields as name=value inside
 * braces.
 */
package com.ralmebex.data;

import java.io.Serializable;
import java.lang.reflect.Field;

public class BaseModel implements Serializable {
    @Override
    public String toString() {
        Class clazz = getClass();
        // Only fields declared by the runtime class are listed, not inherited ones;
        // SimpleResponse, for example, declares none and prints as
        // com.ralmebex.data.SimpleResponse{}.
        Field[] fields = clazz.getDeclaredFields();
        StringBuilder sb = new StringBuilder(clazz.getName());

        sb.append("{");
        for (int i = 0, len = fields.length; i < len; i++) {
            try {
                Field field = fields[i];

                if (field.get(this) == null) {
                    continue;
                }

                sb.append(field.getName());
                sb.append("=");
                sb.append(field.get(this).toString());
                if (i < len - 1) {
                    sb.append(", ");
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be read is skipped after its stack trace is printed.
                e.printStackTrace();
            }
        }
        sb.append("}");
        return sb.toString();
    }
}
