/*
 * Raw Comparator that casts both arguments to UsageStats and orders them by
 * UsageStatsUtils.compareByLastUsed; any other element type fails with ClassCastException.
 */
package app.dorrezo.sdk;

import android.app.usage.UsageStats;

import java.util.Comparator;

public final class UsageStatsComparator implements Comparator {
  public UsageStatsComparator() {
  }

  @Override
  public final int compare(Object object, Object object1) {
    return UsageStatsUtils.compareByLastUsed((UsageStats)object,(UsageStats)object1);
  }

  public UsageStatsComparator(int i) {
  }
}
