/*
 * Holds one clip's placement state (source path, position, aspect ratio, scale, Z angle, shift and
 * a crop rectangle) and carries it across Android Parcels. writeToParcel and the private Parcel
 * constructor handle the same twelve values in the same order. CREATOR is how Android rebuilds
 * instances from a Parcel.
 */
package com.lorlavia.mobile.tools.service.mast;

import android.os.Parcel;
import android.os.Parcelable;

public class ClipEngineModel implements Parcelable {
    /**
     * Android looks this field up by its exact name CREATOR. newArray returns an array whose slots
     * are all null.
     */
    public static final Parcelable.Creator<ClipEngineModel> CREATOR = new Parcelable.Creator<ClipEngineModel>() {
        public ClipEngineModel createFromParcel(Parcel parcel) {
            return new ClipEngineModel(parcel);
        }

        public ClipEngineModel[] newArray(int size) {
            return new ClipEngineModel[size];
        }
    };
    public String path = "";
    public int position = 0;

    public Float aspectRatio = 1.0f;

    /**
     * These are boxed Floats, and writeToParcel unboxes each one. Setting any of them, or
     * aspectRatio, to null makes writeToParcel throw a NullPointerException.
     */
    public Float mScaleX = 1.0f;
    public Float mScaleY = 1.0f;
    public int mAngleZ = 0;
    public Float mShiftX = 0.0f;
    public Float mShiftY = 0.0f;
    /**
     * The defaults span the unit rectangle from (0,0) to (1,1).
     */
    public Float mRectL = 0.0f;
    public Float mRectT = 0.0f;
    public Float mRectR = 1.0f;
    public Float mRectB = 1.0f;

    public ClipEngineModel() {
    }

    /**
     * Resets each field to its declared default except aspectRatio, which keeps its current value.
     */
    public void clear() {
        this.path = "";
        this.position = 0;
        this.mScaleX = 1.0f;
        this.mScaleY = 1.0f;
        this.mAngleZ = 0;
        this.mShiftX = 0.0f;
        this.mShiftY = 0.0f;
        this.mRectL = 0.0f;
        this.mRectT = 0.0f;
        this.mRectR = 1.0f;
        this.mRectB = 1.0f;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor exactly; reordering either side reads
     * values into the wrong fields.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.path);
        parcel.writeInt(this.position);
        parcel.writeFloat(this.aspectRatio);
        parcel.writeFloat(this.mScaleX);
        parcel.writeFloat(this.mScaleY);
        parcel.writeInt(this.mAngleZ);
        parcel.writeFloat(this.mShiftX);
        parcel.writeFloat(this.mShiftY);
        parcel.writeFloat(this.mRectL);
        parcel.writeFloat(this.mRectT);
        parcel.writeFloat(this.mRectR);
        parcel.writeFloat(this.mRectB);
    }

    private ClipEngineModel(Parcel parcel) {
        this.path = parcel.readString();
        this.position = parcel.readInt();
        this.aspectRatio = parcel.readFloat();
        this.mScaleX = parcel.readFloat();
        this.mScaleY = parcel.readFloat();
        this.mAngleZ = parcel.readInt();
        this.mShiftX = parcel.readFloat();
        this.mShiftY = parcel.readFloat();
        this.mRectL = parcel.readFloat();
        this.mRectT = parcel.readFloat();
        this.mRectR = parcel.readFloat();
        this.mRectB = parcel.readFloat();
    }
}
