/*
 * Estimates a year class from total memory, CPU core count and CPU frequency read through
 * DeviceInfo. getCachedYearClass computes once per process, with double-checked locking on a
 * volatile field, and then returns that same value, even -1. computeYearClass keys on total memory
 * and refines the lower memory bands with core count or frequency. Only when total memory reads -1
 * does it fall back to the median of three separate per-metric estimates.
 */
package app.device;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

public class YearClassCalculator {
    private static final long BYTES_PER_MB = 1048576;
    public static final int YEAR_CLASS_2008 = 2008;
    public static final int YEAR_CLASS_2009 = 2009;
    public static final int YEAR_CLASS_2010 = 2010;
    public static final int YEAR_CLASS_2011 = 2011;
    public static final int YEAR_CLASS_2012 = 2012;
    public static final int YEAR_CLASS_2013 = 2013;
    public static final int YEAR_CLASS_2014 = 2014;
    public static final int YEAR_CLASS_2015 = 2015;
    public static final int YEAR_CLASS_2016 = 2016;
    public static final int YEAR_CLASS_2017 = 2017;
    public static final int YEAR_CLASS_2018 = 2018;
    public static final int YEAR_CLASS_2019 = 2019;
    /**
     * Null until the first computation; volatile so the unlocked first check sees the value
     * written inside the lock.
     */
    private static volatile Integer cachedYearClass = null;
    private static final int UNKNOWN_YEAR_CLASS = -1;
    private static final int KHZ_PER_MHZ = 1000;

    public static int getCachedYearClass(Context context) {
        if (cachedYearClass == null) {
            synchronized (YearClassCalculator.class) {
                if (cachedYearClass == null) {
                    cachedYearClass = Integer.valueOf(computeYearClass(context));
                }
            }
        }
        return cachedYearClass.intValue();
    }

    /**
     * Bands are inclusive upper bounds in bytes, tested from the lowest up, so the first match
     * wins. For example 900 MB with a 1200000 kHz CPU gives 2011, and 3072 MB gives 2014.
     */
    private static int computeYearClass(Context context) {
        long totalMemory = DeviceInfo.getTotalMemory(context);
        if (totalMemory == -1) {
            return computeMedianYearClass(context);
        }
        if (totalMemory <= 768 * BYTES_PER_MB) {
            if (DeviceInfo.getCpuCoreCount() <= 1) {
                return YEAR_CLASS_2009;
            }
            return YEAR_CLASS_2010;
        } else if (totalMemory <= 1024 * BYTES_PER_MB) {
            // Frequency is compared in kHz, so 1300 * KHZ_PER_MHZ is 1300 MHz.
            if (DeviceInfo.getCpuFrequency() < 1300 * KHZ_PER_MHZ) {
                return YEAR_CLASS_2011;
            }
            return YEAR_CLASS_2012;
        } else if (totalMemory <= 1536 * BYTES_PER_MB) {
            if (DeviceInfo.getCpuFrequency() < 1800 * KHZ_PER_MHZ) {
                return YEAR_CLASS_2012;
            }
            return YEAR_CLASS_2013;
        } else if (totalMemory <= 2048 * BYTES_PER_MB) {
            return YEAR_CLASS_2013;
        } else {
            // Above 2048 MB only memory decides, in 1 GB or 2 GB steps up to 10240 MB; anything
            // larger is 2019.
            if (totalMemory <= 3072 * BYTES_PER_MB) {
                return YEAR_CLASS_2014;
            }
            if (totalMemory <= 4096 * BYTES_PER_MB) {
                return YEAR_CLASS_2015;
            }
            if (totalMemory <= 6144 * BYTES_PER_MB) {
                return YEAR_CLASS_2016;
            }
            if (totalMemory <= 8192 * BYTES_PER_MB) {
                return YEAR_CLASS_2017;
            }
            if (totalMemory <= 10240 * BYTES_PER_MB) {
                return YEAR_CLASS_2018;
            }
            return YEAR_CLASS_2019;
        }
    }

    /**
     * Collects up to three estimates and skips the unknown ones; with none it returns -1. When
     * reached from computeYearClass, the memory estimate is unknown too if DeviceInfo again
     * reports -1.
     */
    private static int computeMedianYearClass(Context context) {
        ArrayList<Integer> yearClasses = new ArrayList<>();
        addIfValid(yearClasses, yearClassFromCoreCount());
        addIfValid(yearClasses, yearClassFromCpuFrequency());
        addIfValid(yearClasses, yearClassFromMemory(context));
        if (yearClasses.isEmpty()) {
            return UNKNOWN_YEAR_CLASS;
        }
        Collections.sort(yearClasses);
        // With an odd count the middle sorted value is returned. With an even count it is the
        // lower middle plus half the gap, rounded down, e.g. 2011 and 2014 give 2011 + 3/2 = 2012.
        boolean isOdd = (yearClasses.size() & 1) == 1;
        if (isOdd) {
            return yearClasses.get(yearClasses.size() / 2).intValue();
        }
        int median = yearClasses.size() / 2;
        return yearClasses.get(median - 1).intValue() + ((yearClasses.get(median).intValue() - yearClasses.get(median - 1).intValue()) / 2);
    }

    private static void addIfValid(ArrayList<Integer> yearClasses, int yearClass) {
        if (yearClass != UNKNOWN_YEAR_CLASS) {
            yearClasses.add(Integer.valueOf(yearClass));
        }
    }

    /**
     * Frequency is in kHz, so 528000 is 528 MHz, and -1 means unreadable. Inclusive bounds map it
     * to 2008 through 2014.
     */
    private static int yearClassFromCpuFrequency() {
        long frequency = DeviceInfo.getCpuFrequency();
        if (frequency == -1) {
            return UNKNOWN_YEAR_CLASS;
        }
        if (frequency <= 528000) {
            return YEAR_CLASS_2008;
        }
        if (frequency <= 620000) {
            return YEAR_CLASS_2009;
        }
        if (frequency <= 1020000) {
            return YEAR_CLASS_2010;
        }
        if (frequency <= 1220000) {
            return YEAR_CLASS_2011;
        }
        if (frequency <= 1520000) {
            return YEAR_CLASS_2012;
        }
        if (frequency <= 2020000) {
            return YEAR_CLASS_2013;
        }
        return YEAR_CLASS_2014;
    }

    /**
     * A core count below one is unknown. One core gives 2008, two or three give 2011, and four or
     * more give 2012.
     */
    private static int yearClassFromCoreCount() {
        int cores = DeviceInfo.getCpuCoreCount();
        if (cores < 1) {
            return UNKNOWN_YEAR_CLASS;
        }
        if (cores == 1) {
            return YEAR_CLASS_2008;
        }
        if (cores <= 3) {
            return YEAR_CLASS_2011;
        }
        return YEAR_CLASS_2012;
    }

    /**
     * Zero or negative memory counts as unknown. The bands run from 192 MB for 2008 to above 2048
     * MB for 2014, a coarser scale than computeYearClass uses.
     */
    private static int yearClassFromMemory(Context context) {
        long memoryClass = DeviceInfo.getTotalMemory(context);
        if (memoryClass <= 0) {
            return UNKNOWN_YEAR_CLASS;
        }
        if (memoryClass <= 192 * BYTES_PER_MB) {
            return YEAR_CLASS_2008;
        }
        if (memoryClass <= 290 * BYTES_PER_MB) {
            return YEAR_CLASS_2009;
        }
        if (memoryClass <= 512 * BYTES_PER_MB) {
            return YEAR_CLASS_2010;
        }
        if (memoryClass <= 1024 * BYTES_PER_MB) {
            return YEAR_CLASS_2011;
        }
        if (memoryClass <= 1536 * BYTES_PER_MB) {
            return YEAR_CLASS_2012;
        }
        if (memoryClass <= 2048 * BYTES_PER_MB) {
            return YEAR_CLASS_2013;
        }
        return YEAR_CLASS_2014;
    }
}
