/*
 * Builds a CursorLoader over MediaStore's external files table. The constructor reads the gallery
 * MediaType from the args bundle under the class-name key that VidImageGalleryFragment writes,
 * turns it into a media_type selection, and sorts by date added, newest first. The projection is
 * public so that PhotoDirLoaderCallbacks can read columns from the same list.
 */
package com.selterel.library.gallery.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.selterel.library.gallery.param.MediaType;

/**
 * Queries MediaStore's files table for the images, videos or both (by the MediaType in the args),
 * newest first, with the columns PhotoDirLoaderCallbacks reads.
 */
public class PhotoDirectoryLoader extends CursorLoader {

    public static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.TITLE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Video.VideoColumns.DURATION
    };

    public PhotoDirectoryLoader(Context context, Bundle args) {
        super(context);
        // Both missing args and a missing type fall back to Image.
        MediaType mediaType = args != null ? (MediaType) args.getSerializable(MediaType.class.getName()) : null;
        if (mediaType == null) {
            mediaType = MediaType.Image;
        }
        setUri(getContentUri());
        setProjection(PROJECTION);
        setSelection(selectionOf(mediaType));
        setSortOrder(MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
    }

    public static Uri getContentUri() {
        return MediaStore.Files.getContentUri("external");
    }

    /**
     * The media type values are MediaStore constants, so the selection carries no user input.
     */
    public static String selectionOf(MediaType mediaType) {
        String type = MediaStore.Files.FileColumns.MEDIA_TYPE + "=";
        switch (mediaType) {
            case Video:
                return type + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            case All:
                return "(" + type + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                        + " OR " + type + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
            case Image:
            default:
                return type + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        }
    }
}
