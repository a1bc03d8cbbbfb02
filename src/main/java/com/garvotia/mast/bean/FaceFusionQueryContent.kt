package com.garvotia.mast.bean

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class FaceFusionQueryContent(
    var userState: Int?,
    val taskId: String? = null,
    val businessId: String? = null,
    @Expose
    var serverEsTimatedProcessTime: Int? = null,
    @Expose
    var imageUri: Uri? = null
) : Parcelable
