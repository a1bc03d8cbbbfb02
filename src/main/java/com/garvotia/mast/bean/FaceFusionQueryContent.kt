/*
 * Carries a face fusion query's state between Android components by writing itself to a Parcel and
 * rebuilding itself through CREATOR. writeToParcel and createFromParcel must keep the same field
 * order, since a Parcel stores no field names.
 */
package com.garvotia.mast.bean

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import kotlinx.parcelize.Parcelize

@Keep
data class FaceFusionQueryContent(
    var userState: Int?,
    val taskId: String? = null,
    val businessId: String? = null,
    @Expose
    var serverEsTimatedProcessTime: Int? = null,
    @Expose
    var imageUri: Uri? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue tags each value with its type, so a null userState or time estimate survives
        // the trip, which writeInt could not carry.
        parcel.writeValue(userState)
        parcel.writeString(taskId)
        parcel.writeString(businessId)
        parcel.writeValue(serverEsTimatedProcessTime)
        parcel.writeParcelable(imageUri, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FaceFusionQueryContent> = object : Parcelable.Creator<FaceFusionQueryContent> {
            // Read in the order writeToParcel writes.
            override fun createFromParcel(parcel: Parcel): FaceFusionQueryContent {
                // Nullable Ints come back through readValue, which takes a class loader; the casts
                // return null where null was written.
                val loader = FaceFusionQueryContent::class.java.classLoader
                return FaceFusionQueryContent(
                    parcel.readValue(loader) as Int?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readValue(loader) as Int?,
                    parcel.readParcelable(Uri::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<FaceFusionQueryContent?> = arrayOfNulls(size)
        }
    }
}
