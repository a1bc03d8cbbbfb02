/*
 * Clears an object's own reference fields by reflection. Any View is hidden and any Handler has
 * its pending callbacks and messages dropped before the field is set to null.
 */
package jallarix.utils;

import android.os.Handler;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class QComUtils {

    public static void resetInstanceMembers(Object field) {
        if (null != field) {
            try {
                // Resolves to the runtime class itself; getDeclaredFields skips inherited fields,
                // so superclass members stay set.
                Class<?> cls = Class.forName(field.getClass().getName());
                Field[] fields = cls.getDeclaredFields();

                for (Field f : fields) {

                    try {
                        Class<?> type = f.getType();
                        String mod = Modifier.toString(f.getModifiers());
                        // Static, final and primitive fields are left alone; any other field,
                        // private included, is opened by setAccessible.
                        if (mod.indexOf("final") == -1 && mod.indexOf("static") == -1 && !type.isPrimitive()) {
                            f.setAccessible(true);

                            Object obj = f.get(field);
                            if (obj != null) {
                                if (obj instanceof View) {
                                    ((View) obj).setVisibility(View.GONE);
                                } else if (obj instanceof Handler) {
                                    ((Handler) obj).removeCallbacksAndMessages(null);
                                }
                                // Fields that are already null are skipped, so a second call on
                                // the same object finds nothing to clear.
                                f.set(field, null);
                            }

                        }
                    } catch (Throwable e) {
                        // ignore
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

    }

}
