/*
 * Holds one shared, mutable HashMap from a region key to a list of five doubles, exposed both as a
 * public static field and through a getter on the singleton INSTANCE.
 */
package com.dordeno.vivashow.lib.ad.revenue;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class AdRevenueRates {
    @NotNull
    public static final AdRevenueRates INSTANCE = new AdRevenueRates(0);

    /**
     * Keys are "IN", "US" and "EASTERN", and each list holds five values in ascending order. The
     * map is a plain HashMap reached through a static field, so any caller can change the map's
     * entries and every reader sees the change.
     */
    @NotNull
    public static final HashMap<String, List<Double>> COUNTRY_REVENUE_RATES = MapsKt.hashMapOf(
    new Pair<>("IN", CollectionsKt.listOf(new Double[]{
        0.0342,   
        0.0473,   
        0.0669,   
        0.0958,   
        0.1525    
       })),
    new Pair<>("US", CollectionsKt.listOf(new Double[]{
        3.3,     
        3.5,     
        3.7,     
        4.0,     
        4.5      
    })),
    new Pair<>("EASTERN", CollectionsKt.listOf(new Double[]{
        0.0048,  
        0.0050,  
        0.0053,  
        0.0056,  
        0.0060   
      })));

    public AdRevenueRates() {
    }

    @NotNull
    public final HashMap<String, List<Double>> getCOUNTRY_REVENUE_RATES() {
        return COUNTRY_REVENUE_RATES;
    }

    /**
     * The int is ignored; it builds the same stateless object as the no-argument constructor.
     */
    public AdRevenueRates(int unused) {
    }
}
