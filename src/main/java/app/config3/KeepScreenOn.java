/*
 * Keeps an activity's window awake while at least one caller still wants it, by counting requests
 * per activity. updateKeepScreenOn raises or lowers the count and sets or clears
 * FLAG_KEEP_SCREEN_ON to match, while release drops both at once. Both methods are synchronized on
 * the class, so calls to them take turns on the shared static map.
 */
package app.config3;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class KeepScreenOn {
    /**
     * Keyed by Activity.hashCode(); only positive counts stay in the map.
     */
    public static Map<Integer, Integer> activeCounts = new LinkedHashMap<>();

    public synchronized static void release(Activity activity) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                try {
                    // 获取当前 Activity 的 HashCode
                    int hashCode = activity.hashCode();
                    // Drops the whole count, however many requests are still open, so the next
                    // request starts again from one.
                    activeCounts.remove(hashCode);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public synchronized static void updateKeepScreenOn(boolean isRequesting, Activity activity) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                try {
                    int hashCode = activity.hashCode();

                    // Example: two true calls give 1 then 2; a false call gives 1 and the flag
                    // stays; a second false gives 0, which clears the flag and removes the entry.
                    // A false call with no entry yields -1 and likewise just clears.
                    Integer count = activeCounts.get(hashCode);
                    if (count == null) {
                        count = 0;
                    }
                    // 增减计数
                    if (isRequesting) {
                        count += 1;
                    } else {
                        count -= 1;
                    }

                    // 控制标志位
                    if (count > 0) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        activeCounts.put(hashCode, count);
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        activeCounts.remove(hashCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
