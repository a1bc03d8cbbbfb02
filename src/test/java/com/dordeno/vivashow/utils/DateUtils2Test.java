package com.dordeno.vivashow.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

/**
 * Hour windows over midnight, such as "22:00" to "06:00", checked on a device whose local time is
 * set (through its time zone) to a given hour.
 */
public class DateUtils2Test {

    private final TimeZone deviceZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(deviceZone);
    }

    /** A zone in which it is now the given local hour (plus the current minute's seconds). */
    private static void localTimeNow(int hour) {
        long utcMinute = System.currentTimeMillis() / 60000 % 1440;
        long offset = Math.floorMod(hour * 60 - utcMinute, 1440);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 720 ? offset - 1440 : offset) * 60000, "test"));
    }

    @Test
    public void overnightWindowHoldsBeforeAndAfterMidnight() {
        localTimeNow(23);
        assertTrue(DateUtils2.isNowWithinHours("22:00", "06:00"));
        localTimeNow(2);
        assertTrue(DateUtils2.isNowWithinHours("22:00", "06:00"));
        assertEquals(240, DateUtils2.minutesUntil("22:00", "06:00"), 1);
        localTimeNow(7);
        assertFalse(DateUtils2.isNowWithinHours("22:00", "06:00"));
    }
}
