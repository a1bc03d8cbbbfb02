/*
 * Holds a single isOpen flag that is false unless set.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep

@Keep
data class EditFeedbackConfig(
    val isOpen: Boolean = false
)
