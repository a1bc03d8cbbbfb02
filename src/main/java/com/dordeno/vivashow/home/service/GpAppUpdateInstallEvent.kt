/*
 * Event posted on the global bus once an update has finished downloading.
 */
package com.dordeno.vivashow.home.service

import androidx.annotation.Keep

@Keep
data class GpAppUpdateInstallEvent(val showTipsPopup: Boolean = true)
