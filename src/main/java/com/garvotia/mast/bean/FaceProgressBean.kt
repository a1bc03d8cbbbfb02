/*
 * Carries face-swap progress, waiting count and a queue flag through Android parcels, with
 * hand-written serialization. writeToParcel writes a presence flag before each nullable Int, and
 * the creator reads the fields back in the same order, so both sides must change together.
 */
package com.garvotia.mast.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.TargetAnnotation

/**
 * 换脸进度的数据对象类
 *
 */
@Keep
@TargetAnnotation
data class FaceProgressBean(
    /**
     * 进度
     */
    var progress: Int?,

    /**
     * 当前等待的数量
     */
    var waitCount: Int?,

    var isInMakeQueue: Boolean
) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 1 followed by the value means present, and a lone 0 means null; for example, progress
        // 40 writes 1 then 40.
        progress?.let {p->
            parcel.writeInt(1)
            parcel.writeInt(p)
        } ?: parcel.writeInt(0)

        waitCount?.let {p->
            parcel.writeInt(1)
            parcel.writeInt(p)
        } ?: parcel.writeInt(0)

        parcel.writeInt(if (isInMakeQueue) 1 else 0)
    }

    class FaceProgressBeanCreator : Parcelable.Creator<FaceProgressBean>{
        override fun createFromParcel(parcel: Parcel): FaceProgressBean {
            // Arguments are evaluated left to right, matching the write order of flag, value,
            // flag, value, boolean.
            return FaceProgressBean(if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(),parcel.readInt() !=0)
        }

        override fun newArray(size: Int): Array<FaceProgressBean?> {
            return kotlin.arrayOfNulls(size)
        }
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<FaceProgressBean> = FaceProgressBeanCreator()
    }
}
