/*
 * Registers and removes media entries in the Android MediaStore through one shared instance, and
 * maps URIs and file names to paths and MIME types. getInstance creates the instance lazily. init
 * must run before insertMedia or deleteMediaByPath, which return false until it does. reset or
 * releaseInstance drops the stored Context and ContentResolver. insertMedia classifies a file as
 * image or video, fills the MediaStore columns and records the table it wrote to in lastUri.
 */
package app.bgm;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

import app.crash.MediaFileUtils;
import jallarix.engine.base.QVideoInfo;

public class MediaScanner {

    public static final int MEDIA_TYPE_NONE = 0;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_AUDIO = 2;
    public static final int MEDIA_TYPE_VIDEO = 3;

    /**
     * Created by getInstance and cleared by releaseInstance.
     */
    public static MediaScanner instance = null;
    public boolean initialized = false;
    public Context context = null;
    public ContentResolver resolver = null;
    public Uri lastUri = null;

    /**
     * Takes the text after the last dot, lower-cased with Locale.US, as the extension, so clip.MP4
     * is looked up as mp4. With no dot, lastIndexOf gives -1 and the whole path is looked up. An
     * unknown extension gives null.
     */
    public final String getMimeType(String filePath) {
        if (filePath == null) {
            return null;
        }

        int extensionPosition = filePath.lastIndexOf(".");
        String fileType = filePath.substring(extensionPosition + 1);

        if (fileType == null) {
            return null;
        }
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();

        if (mimeTypeMap == null) {
            return null;
        }

        return mimeTypeMap.getMimeTypeFromExtension(fileType.toLowerCase(Locale.US));

    }

    // DB 로부터 삭제
    public boolean deleteMediaByPath(String path) {
        // Only the video table is searched by path; true means the delete call was issued,
        // whatever number of rows it removed.
        if (!initialized) {
            return false;
        }
        //Delete from videos
        String selectionStatement = MediaStore.Video.Media.DATA + " = ?";
        String[] selectionArgs = new String[]{path};
        resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, selectionStatement, selectionArgs);
        return true;
    }

    public int init(Context cont) {
        // A second init keeps the first Context; reset must run first to switch to another.
        if (initialized) {
            return 0;
        }
        this.context = cont;
        resolver = cont.getContentResolver();
        initialized = true;
        return 0;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        if (context == null || uri == null) {
            return null;
        }
        // Dispatches on the URI's text prefix: the file-style and gallery provider URIs use their
        // path part, media URIs are queried in the content provider, and any other URI gives null.
        if (uri.toString().startsWith("content://file")) {
            path = uri.getPath();

        } else if (uri.toString().startsWith("content://media")) {
            path = queryMediaPath(context, uri);
        } else if (uri.toString().startsWith("file://")) {
            path = uri.getPath();
        } else if (uri.toString().startsWith("content://com.android.gallery3d.provider/picasa")) {
            path = uri.getPath();
        }
        return path;
    }

    public static String queryMediaPath(Context context, Uri uri) {
        Cursor c = null;
        String result = null;
        if (uri == null) {
            return null;
        }
        if (!uri.toString().startsWith("content://media")) {
            return null;
        }
        // Reads the first column of the first row; the cursor is closed in finally even when the
        // query throws, and an empty result gives null.
        try {
            ContentResolver cr = context.getContentResolver();
            if (cr != null) {
                c = cr.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            }
            if (c != null && c.moveToFirst()) {
                result = c.getString(0);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }


    /**
     * 往媒体数据库中插入数据
     */
    public boolean insertMedia(String path, QVideoInfo streamInfo) {
        // Returns false before init, because resolver is still null until then.
        if (!initialized) {
            return false;
        }
        // A dot is needed here and in the file name below, since the title is the name up to its
        // last dot, so a.b.jpg gets the title a.b.
        if (path == null || path.lastIndexOf(".") < 0) {
            return false;
        }

        // Only image and video types are inserted; any other type returns false before the file is
        // touched.
        int type = MediaFileUtils.getFileType(path);
        int serviceType;
        if (MediaFileUtils.isImageType(type)) {
            serviceType = MediaConstants.TYPE_IMAGE;
        } else if (MediaFileUtils.isVideoType(type)) {
            serviceType = MediaConstants.TYPE_VIDEO;
        } else {
            return false;
        }

        File file = new File(path);

        if (file.isFile()) {
            String fileName = file.getName();
            if (fileName.lastIndexOf(".") < 0) {
                return false;
            }

            String title = fileName.substring(0, fileName.lastIndexOf("."));
            if (serviceType == MediaConstants.TYPE_IMAGE) {
                ContentValues values = new ContentValues(6);
                values.put(MediaStore.MediaColumns.TITLE, title); // titile value insertion
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName()); // filename
                values.put(MediaStore.MediaColumns.DATA, file.getPath());
                // DATE_MODIFIED is stored in seconds, hence the division of the millisecond clock
                // by 1000.
                values.put(MediaStore.MediaColumns.DATE_MODIFIED,
                        System.currentTimeMillis() / 1000);
                values.put(android.provider.MediaStore.MediaColumns.SIZE,
                        file.length());

                // An unknown extension falls back to image/jpeg here and to video/mp4 in the video
                // branch.
                String mimeType = getMimeType(path);
                if (mimeType == null) {
                    mimeType = String.format(Locale.US, "image/jpeg");
                }
                values.put(android.provider.MediaStore.MediaColumns.MIME_TYPE,
                        mimeType); // mime_type
                lastUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                resolver.insert(lastUri, values);
            } else if (serviceType == MediaConstants.TYPE_VIDEO) {

                ContentValues values = null;
                if (streamInfo != null) {
                    values = new ContentValues(8);
                } else {
                    values = new ContentValues(6);
                }
                values.put(MediaStore.MediaColumns.TITLE, title); // titile value insertion
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName()); // filename
                values.put(MediaStore.MediaColumns.DATA, file.getPath());
                values.put(MediaStore.MediaColumns.DATE_MODIFIED,
                        System.currentTimeMillis() / 1000);
                values.put(android.provider.MediaStore.MediaColumns.SIZE,
                        file.length());

                String mimeType = getMimeType(path);
                if (mimeType == null) {
                    mimeType = String.format(Locale.US, "video/mp4");
                }
                values.put(android.provider.MediaStore.MediaColumns.MIME_TYPE,
                        mimeType); // mime_type

                // With stream info, element 5 goes into the duration column and elements 3 and 4,
                // joined by x, into the resolution column.
                if (streamInfo != null) {
                    int duration = streamInfo.get(5);
                    String resolution = streamInfo.get(3) + "x" + streamInfo.get(4);
                    values.put(MediaStore.Video.Media.DURATION, Integer.valueOf(duration));
                    values.put(MediaStore.Video.Media.RESOLUTION, resolution);
                }

                lastUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                resolver.insert(lastUri, values);
            }

            // True follows any issued insert, since the result of resolver.insert is not checked;
            // a path that is not a regular file gives false.
            return true;
        } else {
            return false;
        }

    }

    /**
     * Does nothing before init; afterwards init can run again with a new Context.
     */
    public void reset() {
        if (!initialized) {
            return;
        }
        resolver = null;
        context = null;
        initialized = false;
    }

    /**
     * Resets and drops the shared instance, so the next getInstance builds a fresh, uninitialized
     * one; always returns 0.
     */
    public static int releaseInstance() {
        if (instance != null) {
            instance.reset();
            instance = null;
        }
        return 0;
    }

    public static MediaScanner getInstance() {
        if (instance == null) {
            instance = new MediaScanner();
        }
        return instance;
    }


}
