/*
 * Wraps an AppDialogResponse in a Serializable type so that it can be passed where a Serializable
 * value is required.
 */
package com.dordeno.vivashow.home.bean

import androidx.annotation.Keep
import com.dordeno.mobile.platform.support.api.model.AppDialogResponse
import java.io.Serializable

@Keep
class MastAppDialogResponse(val appDialogResponse: AppDialogResponse) :
    Serializable
