/*
 * Contract for putting a badge count on a component's launcher icon, which may throw
 * ShortcutBadgeException, and for reporting a list of package names.
 */
package app.badge;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadgeException;

public interface LauncherBadger {
    void setBadgeCount(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;
    List<String> getPackageNames();

}
