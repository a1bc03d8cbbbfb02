/*
 * Loader callbacks that turn the images and videos of a device gallery into a list of directories
 * handed to a ListCallback. onCreateLoader builds the cursor loader from the given arguments, and
 * onLoadFinished passes each open cursor to buildDirectories. That method walks the rows on an io
 * thread, filters them by media type and file extension, wraps each row in a Media and groups it
 * with obtainDirectory by bucket id, then delivers the list on the main thread. loadImageDirectory
 * and loadVideoDirectory offer a second path: they scan the folder in dirPath on disk instead of
 * reading a cursor.
 */
package com.selterel.library.gallery.callback;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.log.Logger;

import app.util.callback.ListCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;

import gallery.GalleryConfig;

import com.selterel.library.gallery.bean.Media;
import com.selterel.library.gallery.bean.PhotoDirectory;
import com.selterel.library.gallery.param.MediaType;
import com.selterel.library.gallery.util.PhotoDirectoryLoader;

import io.reactivex.functions.Function;

import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @function: Loader callbacks that group the images and videos of a MediaStore cursor into directories.
 */
public class PhotoDirLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final String TAG = "VidGallery";
    /**
     * Suffixes are lowercase; the *Name checks lowercase the path before comparing, while the
     * *File checks compare the file name as it is.
     */
    public static final String[] VIDEO_SUFFIXES = {".mp4", ".m4a"};
    public static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".bmp"};
    /**
     * The context is held weakly so these callbacks do not keep it alive; get() returns null once
     * it has been collected.
     */
    public final WeakReference<Context> contextRef;
    public final ListCallback<PhotoDirectory> callback;
    /**
     * When false, buildDirectories skips every row and delivers an empty list.
     */
    public boolean active = true;
    public String dirPath = "";

    public PhotoDirLoaderCallbacks(Context context, ListCallback<PhotoDirectory> callback, boolean active, String dirPath) {
        contextRef = new WeakReference<>(context);
        this.callback = callback;
        this.active = active;
        this.dirPath = dirPath;
    }

    /**
     * Keeps the defaults: active is true and dirPath is the initial empty string.
     */
    public PhotoDirLoaderCallbacks(Context context, ListCallback<PhotoDirectory> callback) {
        contextRef = new WeakReference<>(context);
        this.callback = callback;
    }

    /**
     * Adds one directory named dirName, with dirPath as its id, only if the folder holds at least
     * one matching image. Each Media gets the hash of its file name as its id and its time from
     * the file's last-modified time.
     */
    public final void loadImageDirectory(List<PhotoDirectory> directories, String dirName) {
        File file = new File(dirPath);
        File[] files = file.listFiles();
        List<File> filterFiles = filterImageFiles(files);
        if (filterFiles.size() > 0) {
            PhotoDirectory directory = new PhotoDirectory();
            directory.name = dirName;
            directory.id = dirPath;
            directories.add(directory);
            for (File f : filterFiles) {
                Media media = new Media(f.getName().hashCode(), f.getName(), f.getAbsolutePath(), MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
                media.setModifiedTime(f.lastModified());
                directory.addMedia(media);
            }
        }
    }

    /**
     * Works like loadImageDirectory but for videos, and also returns the same Media objects in a
     * separate list, which is empty when nothing matches.
     */
    public final ArrayList<Media> loadVideoDirectory(List<PhotoDirectory> directories, String dirName) {
        File file = new File(dirPath);
        File[] files = file.listFiles();
        List<File> filterFiles = filterVideoFiles(files);
        ArrayList<Media> list = new ArrayList<>();
        if (filterFiles.size() > 0) {
            PhotoDirectory directory = new PhotoDirectory();
            directory.name = dirName;
            directory.id = dirPath;
            directories.add(directory);
            for (File f : filterFiles) {
                Media photo = new Media(f.getName().hashCode(), f.getName(), f.getAbsolutePath(), MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                photo.setModifiedTime(f.lastModified());
                list.add(photo);
                directory.addMedia(photo);
            }
        }
        System.currentTimeMillis();
        return list;
    }

    /**
     * Returns the directory with the given id, creating and adding it when it is not in the list yet.
     */
    @NotNull
    public final PhotoDirectory obtainDirectory(List<PhotoDirectory> directories, String path,
                                                String dirPath, String dirName, String reg) {
        // Linear search by id, so each bucket id maps to a single directory in the list.
        PhotoDirectory result = null;
        for (PhotoDirectory directory : directories) {
            if ((directory.getId() != null) && (directory.getId().equals(dirPath))) {
                result = directory;
                break;
            }
        }
        if (result == null) {
            result = new PhotoDirectory();
            result.id = dirPath;
            result.name = dirName;
            try {
                // The directory path is the file path up to the first occurrence of reg:
                // "/sdcard/DCIM/cat.jpg" with reg "cat" gives "/sdcard/DCIM/". If reg is absent,
                // indexOf returns -1 and substring throws; the exception is caught and the path
                // stays unset, but the directory is still added.
                result.path = path.substring(0, path.indexOf(reg));
            } catch (Exception e) {
                e.printStackTrace();
            }
            directories.add(result);
        }
        return result;
    }

    public ListCallback<PhotoDirectory> getCallback() {
        return callback;
    }

    /**
     * Keeps only existing, non-empty regular files with an image suffix; a null array, as
     * listFiles returns for a missing folder, gives an empty list.
     */
    public final ArrayList<File> filterImageFiles(File[] files) {
        ArrayList<File> list = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.exists()) { //判断是否为文件
                    if (f.length() != 0) {
                        if (isImageFile(f)) {
                            list.add(f);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Same filter as filterImageFiles, using the video suffixes.
     */
    public final ArrayList<File> filterVideoFiles(File[] files) {
        ArrayList<File> list = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.exists()) { //判断是否为文件
                    if (f.length() != 0) {
                        if (isVideoFile(f)) {
                            list.add(f);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Reads the cursor on an io thread and delivers the result on the main thread. The cursor is
     * owned by the loader and is not closed here.
     */
    public final void buildDirectories(final Cursor data) {
        final long currentTimeMillis = System.currentTimeMillis();
        Observable.just(true)
                .map(new Function<Boolean, List<PhotoDirectory>>() {
                    @Override
                    public List<PhotoDirectory> apply(@NotNull Boolean aBoolean) throws Exception {
                        List<PhotoDirectory> directories = new ArrayList<>();
                        // When inactive, an empty list is still delivered.
                        if (active) {
                            // Moves back to the start so a redelivered cursor is read again.
                            data.moveToPosition(-1);
                            while (data.moveToNext()) {
                                String path = "";
                                try {
                                    path = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                                } catch (IllegalStateException e) {

                                }
                                // Rows with no file path, including those whose path lookup threw,
                                // are skipped.
                                if (TextUtils.isEmpty(path)) {
                                    continue;
                                }
                                int mediaType = data.getInt(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));
                                // Images and videos must also have a matching file extension; images
                                // may also be gif or webp. Rows of any other media type skip both checks.
                                if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO && !isVideoName(path)) {
                                    continue;
                                }
                                if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE && !isImageName(path)
                                        && !path.toLowerCase().endsWith("gif") && !path.toLowerCase().endsWith("webp")) {
                                    continue;
                                }
                                int id = data.getInt(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                                // Rows are grouped by bucket id; the bucket display name becomes
                                // the directory name.
                                String dateDir = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID));
                                String dirName = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                                String name = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE));
                                int width = data.getInt(data.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH));
                                int height = data.getInt(data.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT));
                                long date = data.getLong(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED));
                                long duration = 0;
                                try {
                                    // Cursors without a duration column fall back to 0, which is
                                    // the usual case for images.
                                    duration = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
                                } catch (Exception e) {

                                }
                                // DATE_ADDED is in seconds and Media expects milliseconds:
                                // 1600000000 becomes 1600000000000.
                                date *= 1000;
                                Media media = new Media(id, name, path, duration, mediaType, width, height, date);
                                // The title is passed as reg, so the directory path is cut just
                                // before the file's title within its path.
                                PhotoDirectory directory = obtainDirectory(directories, path, dateDir, dirName, name);

                                // Gif and webp rows are added only when enabled in the config.
                                if (path.toLowerCase().endsWith("gif")) {
                                    if (GalleryConfig.getInstance().isGifEnabled()) {
                                        directory.addMedia(media);
                                    }
                                } else if (path.toLowerCase().endsWith("webp")) {
                                    if (GalleryConfig.getInstance().isWebpEnabled()) {
                                        directory.addMedia(media);
                                    }
                                } else {
                                    directory.addMedia(media);
                                }
                            }
                        }
                        return directories;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PhotoDirectory>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull List<PhotoDirectory> photoDirectories) {
                        // Logs the time elapsed since buildDirectories was called, covering the
                        // io-thread work and the hop to the main thread.
                        Logger.debug(TAG, "onLoadFinished Cost time =" + (System.currentTimeMillis() - currentTimeMillis));
                        if (callback != null) {
                            callback.onLoaded(photoDirectories);
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final boolean isImageFile(File f) {
        for (String suffix : IMAGE_SUFFIXES) {
            if (f.getName().endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isImageName(String name) {
        for (String suffix : IMAGE_SUFFIXES) {
            if (name.toLowerCase().endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isVideoFile(File f) {
        for (String suffix : VIDEO_SUFFIXES) {
            if (f.getName().endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        //选择取得文件的类型，图片、视频、所有
        MediaType mediaType = (MediaType) args.getSerializable(MediaType.class.getName());
        if (mediaType == null) {
            mediaType = MediaType.Image;
        }
        // The loader receives the same args bundle and the context from the weak reference.
        return new PhotoDirectoryLoader(contextRef.get(), args);
    }

    public final boolean isVideoName(String name) {
        for (String suffix : VIDEO_SUFFIXES) {
            if (name.toLowerCase().endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Logger.debug(TAG, "onLoadFinished ==== ");
        // A null or closed cursor is ignored, so the callback is not invoked for that load.
        if (data != null && !data.isClosed()) {
            buildDirectories(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
