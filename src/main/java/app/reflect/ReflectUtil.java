/*
 * Sets a boolean field, looked up by name among fields declared directly on the object's runtime
 * class, with access checks turned off. Inherited fields are not found, and lookup or access
 * errors are only printed.
 */
package app.reflect;

import java.lang.reflect.Field;

public final class ReflectUtil {
    public static void setBooleanField(Object object,String fieldName,boolean value){
        Class cls= object.getClass();
        Field field=null;
        try {
            field = cls.getDeclaredField(fieldName);
            if(field!=null){
                field.setAccessible(true);
                field.setBoolean(object, value);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
