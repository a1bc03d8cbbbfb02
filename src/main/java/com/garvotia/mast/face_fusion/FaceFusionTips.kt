/*
 * Reads the speed-up and timeout tip texts from app resources through the global app context. It
 * also keeps one process-wide record of which tips have been shown.
 */
package com.garvotia.mast.face_fusion

import appcontext.AppContextHolder
import com.selterel.module_resource.R

fun getSpeedUpContent(): String = AppContextHolder.getContext().getString(R.string.str_speed_up_content)

fun getSpeedUpWithoutAdsContent(): String =
    AppContextHolder.getContext().getString(R.string.str_speed_up_without_ads_content)

fun getTimeoutContent(): String = AppContextHolder.getContext().getString(R.string.str_timeout_content)

private val shownTips: MutableSet<String> = mutableSetOf()

/**
 * The set itself is returned, so every caller reads and adds to the same instance for the life of
 * the process.
 */
fun getShownTips(): MutableSet<String> = shownTips
