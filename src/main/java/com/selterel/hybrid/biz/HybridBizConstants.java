/*
 * Holds one shared integer constant, DEFAULT_VALUE, fixed at 1.
 */
package com.selterel.hybrid.biz;

public class HybridBizConstants {

    public static final int DEFAULT_VALUE = 1;
}
