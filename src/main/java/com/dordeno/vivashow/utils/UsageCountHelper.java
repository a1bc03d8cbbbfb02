/*
 * Produces a usage label for a template that stays stable and grows slowly. The hash of the
 * template id seeds a random base count, and each whole day since baseTimeMillis adds 1357. The
 * total is capped at 3,000,000 and formatted with a k or m suffix.
 */
package com.dordeno.vivashow.utils;

import java.text.DecimalFormat;

import kotlin.random.RandomKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UsageCountHelper {
    @NotNull
    public static final DecimalFormat usageFormat = new DecimalFormat("#.#");

    public static final long baseTimeMillis = 1635436800000L;

    @NotNull
    public static final DecimalFormat getUsageFormat() {
        return usageFormat;
    }

    public static final long getBaseTimeMillis() {
        return baseTimeMillis;
    }

    @Nullable
    public static final CharSequence formatUsage(@Nullable String templateId) {
        // A null id is treated as hash 0.
        String valueHash = String.valueOf(templateId != null ? templateId.hashCode() : 0);
        // last two characters of the hash select the usage range
        CharSequence charSequence = valueHash.subSequence(Math.max(0, valueHash.length() - 2), valueHash.length());
        long differedDay = 0L;
        // Before the base time, the day count stays 0, and integer division drops any partial day.
        if (System.currentTimeMillis() - baseTimeMillis > 0) {
            differedDay = (System.currentTimeMillis() - baseTimeMillis) / 1000 / 60 / 60 / 24;
        }
        long applyUsage;
        // For example, hash 1234 gives "34", which is below 50, so the base is 200 to 9999; hash
        // -5 gives "-5", which also falls here. Otherwise the base is 10000 to 999999.
        if (Integer.parseInt(charSequence.toString()) < 50) {
            // Seeding Random with the hash makes an id get the same base on every call.
            int nextInt = RandomKt.Random(templateId != null ? templateId.hashCode() : 0).nextInt(9800) + 200;
            applyUsage = Math.min(3000000, nextInt + (differedDay * 1357));
        } else {
            int nextInt = RandomKt.Random(templateId != null ? templateId.hashCode() : 0).nextInt(990000) + 10000;
            applyUsage = Math.min(3000000, nextInt + (differedDay * 1357));
        }
        String wordToApply;
        // For example, 2,500,000 gives "2.5m usage" and 12,345 gives "12.3k usage".
        if (applyUsage > 1000000) {
            wordToApply = usageFormat.format((double) applyUsage / 1000000) + "m usage";
        } else if (applyUsage > 100) {
            wordToApply = usageFormat.format((double) applyUsage / 1000) + "k usage";
        } else {
            wordToApply = applyUsage + " usage";
        }
        return wordToApply;
    }
}
