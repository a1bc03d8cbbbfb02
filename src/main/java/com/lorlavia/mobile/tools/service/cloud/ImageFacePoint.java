/*
 * Mutable holder for one image path, a center point in absolute and percent form, and two integer
 * positions, passed between Android components as a Parcelable. Fields are set through setters
 * after the no-argument constructor, or restored together by the Parcel constructor that CREATOR
 * calls. writeToParcel and the Parcel constructor must keep the same field order, because a Parcel
 * is read back by position.
 */
package com.lorlavia.mobile.tools.service.cloud;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageFacePoint implements Parcelable {
    private String imagePath;
    private int centerX;
    private int centerY;
    /**
     * No range check or conversion links the absolute and percent coordinates, so callers keep
     * them consistent.
     */
    private int centerXPercent;
    private int centerYPercent;
    private int position;
    private int galleryPos;

    public ImageFacePoint()
    {
    }

    public int getCenterX()
    {
        return centerX;
    }

    public int getCenterXPercent()
    {
        return centerXPercent;
    }

    public int getCenterY()
    {
        return centerY;
    }

    public int getCenterYPercent()
    {
        return centerYPercent;
    }

    public int getGalleryPos()
    {
        return galleryPos;
    }

    public String getImagePath()
    {
        return imagePath;
    }

    public int getPosition()
    {
        return position;
    }

    public void setCenterX(int centerX)
    {
        this.centerX = centerX;
    }

    public void setCenterXPercent(int centerXPercent)
    {
        this.centerXPercent = centerXPercent;
    }

    public void setCenterY(int centerY)
    {
        this.centerY = centerY;
    }

    public void setCenterYPercent(int centerYPercent)
    {
        this.centerYPercent = centerYPercent;
    }

    public void setGalleryPos(int galleryPos)
    {
        this.galleryPos = galleryPos;
    }

    public void setImagePath(String imagePath)
    {
        this.imagePath = imagePath;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: one string, then six ints. A new field must be appended
        // here and read at the same point in the Parcel constructor.
        dest.writeString(imagePath);
        dest.writeInt(centerX);
        dest.writeInt(centerY);
        dest.writeInt(centerXPercent);
        dest.writeInt(centerYPercent);
        dest.writeInt(position);
        dest.writeInt(galleryPos);
    }
    public static final Creator<ImageFacePoint> CREATOR = new Creator<ImageFacePoint>() {

        @Override
        public ImageFacePoint createFromParcel(Parcel source) {
            return new ImageFacePoint(source);
        }

        @Override
        public ImageFacePoint[] newArray(int size) {
            return new ImageFacePoint[size];
        }
    };
    /**
     * Reads fields in exactly the order writeToParcel wrote them; any mismatch shifts every later
     * int into the wrong field.
     */
    public ImageFacePoint(Parcel in) {
        imagePath = in.readString();
        centerX = in.readInt();
        centerY = in.readInt();
        centerXPercent = in.readInt();
        centerYPercent = in.readInt();
        position = in.readInt();
        galleryPos = in.readInt();
    }

}
