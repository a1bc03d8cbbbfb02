package app.dorrezo.sdk;

import android.app.usage.UsageStats;

import java.util.Comparator;

/**
 * Sorts usage stats most recently used first, via UsageStatsUtils.compareByLastTimeUsed.
 */
public final class UsageStatsRecencyComparator implements Comparator<UsageStats> {

  public UsageStatsRecencyComparator() {}

  public UsageStatsRecencyComparator(int unused) {}

  @Override
  public final int compare(UsageStats left, UsageStats right) {
    return UsageStatsUtils.compareByLastTimeUsed(left, right);
  }
}
