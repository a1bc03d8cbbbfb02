package com.lorlavia.mobile.tools.service.tool.music;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The music picked for a project: the file, the clip (start and length, ms) and its lyric file.
 */
public class MusicOutParams implements Parcelable {

    public String mMusicFilePath;
    public int mMusicStartPos;
    public int mMusicLength;
    public String lyricPath;

    public MusicOutParams() {
    }

    protected MusicOutParams(Parcel in) {
        mMusicFilePath = in.readString();
        mMusicStartPos = in.readInt();
        mMusicLength = in.readInt();
        lyricPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMusicFilePath);
        dest.writeInt(mMusicStartPos);
        dest.writeInt(mMusicLength);
        dest.writeString(lyricPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MusicOutParams> CREATOR = new Creator<MusicOutParams>() {
        @Override
        public MusicOutParams createFromParcel(Parcel in) {
            return new MusicOutParams(in);
        }

        @Override
        public MusicOutParams[] newArray(int size) {
            return new MusicOutParams[size];
        }
    };
}
