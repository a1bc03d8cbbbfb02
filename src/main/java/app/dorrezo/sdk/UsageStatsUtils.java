package app.dorrezo.sdk;

import android.annotation.TargetApi;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build.VERSION_CODES;

import androidx.annotation.RequiresApi;

import java.util.Collections;
import java.util.List;

public class UsageStatsUtils {

  /** Orders usage stats by their last use, most recently used first. */
  public static int compareByLastUsed(UsageStats left, UsageStats right) {
    return Long.compare(right.getLastTimeUsed(), left.getLastTimeUsed());
  }

  @RequiresApi(api = VERSION_CODES.LOLLIPOP_MR1)
  public static String getRecentAppPackage(Context context) {
    UsageStatsManager usageStatsManager =
        (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);

    if (usageStatsManager == null) {
      return null;
    }
    long endTime = System.currentTimeMillis();
    long intervalMillis = 15 * 60 * 1000;
    List<UsageStats> statsList =
        usageStatsManager.queryUsageStats(
            UsageStatsManager.INTERVAL_BEST, endTime - intervalMillis, endTime);

    if (statsList == null || statsList.isEmpty()) {
      return null;
    }

    Collections.sort(statsList, new UsageStatsComparator(0));

    UsageStats recentStat = statsList.get(0);
    return recentStat.getPackageName();
  }

  /**
   * Safely retrieves the package name of the most recently used foreground app by catching any
   * exceptions and returning null on failure.
   *
   * @param context the application context to access system services
   * @return the package name of the foreground app, or null if it cannot be determined
   */
  public static String getForegroundPackageSafe(Context context) {
    try {
      return getForegroundPackage(context);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Same descending order as compareByLastUsed; this is the one the recency comparator uses.
   */
  public static int compareByLastTimeUsed(UsageStats left, UsageStats right) {
    return Long.compare(right.getLastTimeUsed(), left.getLastTimeUsed());
  }

  @TargetApi(VERSION_CODES.LOLLIPOP_MR1)
  public static String getForegroundPackage(Context context) {
    UsageStatsManager usageStatsManager =
        (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);

    if (usageStatsManager == null) {
      return null;
    }

    long end = System.currentTimeMillis();
    // 4 * 60 * 60 * 1000 = 14,400,000 ms; the long suffix keeps the product in long arithmetic.
    long begin = end - 4 * 60 * 60 * 1000L;
    long duration = 90 * 1000L;

    List<UsageStats> statsList =
        usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, begin, end);

    if (statsList == null || statsList.isEmpty()) {
      return null;
    }

    Collections.sort(statsList, new UsageStatsRecencyComparator(0));
    String latestPackageName = statsList.get(0).getPackageName();

    UsageEvents.Event lastEvent = null;
    UsageEvents.Event latestPackageEvent = null;
    int segmentIndex = 1;

    // Walks back in 90-second windows, at most 16 of them, until a move to foreground is found.
    while (lastEvent == null && segmentIndex <= 16) {
      // Window 1 is [end - 90s, end], window 2 is [end - 180s, end - 90s], and so on backwards.
      long currentBegin = end - duration * segmentIndex;
      long currentEnd = end - duration * (segmentIndex - 1);

      UsageEvents usageEvents = usageStatsManager.queryEvents(currentBegin, currentEnd);

      // Reset per window so only events from the window that ends the loop are compared.
      lastEvent = null;
      latestPackageEvent = null;

      while (usageEvents.hasNextEvent()) {
        UsageEvents.Event event = new UsageEvents.Event();
        usageEvents.getNextEvent(event);

        if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
          // Events arrive in time order, so this keeps the window's last move to foreground.
          lastEvent = event;
        }

        if (event.getPackageName().equals(latestPackageName)) {
          latestPackageEvent = event;
        }
      }

      segmentIndex++;
    }

    if (lastEvent == null) {
      return null;
    }

    if (lastEvent.getPackageName().equals(latestPackageName)) {
      return latestPackageName;
    }

    // The event is no newer than the stats candidate's last use; prefer the candidate unless its
    // own last event in the window was something other than a move to foreground.
    if (lastEvent.getTimeStamp() <= statsList.get(0).getLastTimeUsed()) {
      if (latestPackageEvent == null
          || latestPackageEvent.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
        return latestPackageName;
      }
    }

    return lastEvent.getPackageName();
  }

  /** Foreground time of one app over a period, from the system's usage stats. */
  public static class AppUsageStatsInfo {
    public String packageName;
    /** Milliseconds in the foreground. */
    public long totalTime;
  }

  /** Sums the app's foreground time over the stats buckets between begin and end (0 without usage access). */
  public static AppUsageStatsInfo queryUsageTime(Context context, long begin, long end, String packageName) {
    AppUsageStatsInfo info = new AppUsageStatsInfo();
    info.packageName = packageName;
    UsageStatsManager usageStatsManager =
        (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
    if (usageStatsManager == null) {
      return info;
    }
    List<UsageStats> statsList =
        usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, begin, end);
    if (statsList == null) {
      return info;
    }
    for (UsageStats stats : statsList) {
      if (stats != null && packageName.equals(stats.getPackageName())) {
        info.totalTime += stats.getTotalTimeInForeground();
      }
    }
    return info;
  }
}
