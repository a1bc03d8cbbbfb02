package com.lorlavia.mobile.tools.service.tool.trim.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A trimmed clip: the file, the kept range (start and end, ms), the crop region (0..10000 on both
 * axes), the rotation and whether a trim and a crop were applied.
 */
public class TrimOutParams implements Parcelable {

    public String filePath;
    public int start;
    public int end;
    public Rect crop;
    public int rotate;
    public boolean isTrim;
    public boolean isCrop;

    public TrimOutParams() {
    }

    protected TrimOutParams(Parcel in) {
        filePath = in.readString();
        start = in.readInt();
        end = in.readInt();
        crop = in.readParcelable(Rect.class.getClassLoader());
        rotate = in.readInt();
        isTrim = in.readByte() != 0;
        isCrop = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeParcelable(crop, flags);
        dest.writeInt(rotate);
        dest.writeByte((byte) (isTrim ? 1 : 0));
        dest.writeByte((byte) (isCrop ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrimOutParams> CREATOR = new Creator<TrimOutParams>() {
        @Override
        public TrimOutParams createFromParcel(Parcel in) {
            return new TrimOutParams(in);
        }

        @Override
        public TrimOutParams[] newArray(int size) {
            return new TrimOutParams[size];
        }
    };
}
