package com.lorlavia.mobile.tools.service.tool.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * What a gallery hands to the editor: the picked files (paths), whether they are the user's
 * selection, and whether they replace sources of an existing project.
 */
public class GalleryOutParams implements Parcelable {

    public ArrayList<String> files;
    public boolean isSelected;
    public boolean isReplace;

    public GalleryOutParams() {
        files = new ArrayList<>();
    }

    public GalleryOutParams(ArrayList<String> files, boolean isSelected, boolean isReplace) {
        this.files = files;
        this.isSelected = isSelected;
        this.isReplace = isReplace;
    }

    protected GalleryOutParams(Parcel in) {
        files = in.createStringArrayList();
        isSelected = in.readByte() != 0;
        isReplace = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(files);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isReplace ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GalleryOutParams> CREATOR = new Creator<GalleryOutParams>() {
        @Override
        public GalleryOutParams createFromParcel(Parcel in) {
            return new GalleryOutParams(in);
        }

        @Override
        public GalleryOutParams[] newArray(int size) {
            return new GalleryOutParams[size];
        }
    };
}
