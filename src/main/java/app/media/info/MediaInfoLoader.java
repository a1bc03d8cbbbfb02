/*
 * Fills a MediaItem in place with date, title, artist and duration, each step gated by a bit in
 * the flag mask and run in that order. Titles and artists come from single-row MediaStore lookups
 * by file path. Durations come from MediaMetadataRetriever or an engine-based parser. Most
 * failures become null, empty or zero values.
 */
package app.media.info;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lorlavia.mobile.tools.service.editor.MediaItem;

import java.io.IOException;

import app.bgm.StoryboardUtils;
import app.crash.FileUtils2;
import app.crash.MediaFileUtils;
import app.media3.MediaEnv;

public class MediaInfoLoader {
    public static final int FLAG_DATE = 0x01;
    public static final int FLAG_TITLE = 0x02;
    public static final int FLAG_DURATION = 0x04;
    public static final int FLAG_EXTRA = 0x08;

    /**
     * With every bit set, -1 passes each flag test in fillMediaInfo.
     */
    public static final int FLAG_ALL = -1;

    /**
     * Yields 0 for an empty or null path and for any Throwable raised while measuring.
     */
    public static int parseDuration(String path) {
        if(TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            return StoryboardUtils.getVideoDuration(MediaEnv.config.getEngine(), path);
        }catch (Throwable t) {
            return 0;
        }
    }

    /**
     * Returns false only when the MediaMetadataRetriever step throws; fields filled by earlier
     * steps keep their new values.
     */
    public static boolean fillMediaInfo(Context context, MediaItem mediaItem, int flag) {
        if((flag & FLAG_DATE) != 0) {
            mediaItem.date = FileUtils2.getLastModified(mediaItem.path);
        }

        if((flag & FLAG_TITLE) != 0) {
            // Cleared first, so a null context or a non-audio file goes straight to the path-based
            // fallback.
            mediaItem.title = null;
            if(context != null) {
                int mediaType = MediaFileUtils.getFileType(mediaItem.path);
                if(MediaFileUtils.isAudioType(mediaType)) {
                    mediaItem.title = queryTitle(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaItem.path);
                    // Only audio types write the artist; other items keep their existing artist.
                    mediaItem.artist = queryArtist(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaItem.path);
                }
            }
            if(TextUtils.isEmpty(mediaItem.title)) {
                int pos1 = mediaItem.path.lastIndexOf("/");
                // lastIndexOf("") returns the path length. For /sdcard/a/song.mp3 that gives pos1
                // = 9, pos2 = 18 and the title song.mp3. With no slash, pos1 = -1 and the whole
                // path is used.
                int pos2 = mediaItem.path.lastIndexOf("");
                if(pos2 < pos1) {
                    pos2 = mediaItem.path.length();
                }
                if(TextUtils.isEmpty(mediaItem.title)) {
                    if(pos1 + 1<=pos2&&pos1 + 1>=0&&pos2<=mediaItem.path.length()) {
                        mediaItem.title = mediaItem.path.substring(pos1 + 1, pos2);
                    }
                }
            }
        }

        if((flag & FLAG_DURATION) != 0) {
            int mediaType = MediaFileUtils.getFileType(mediaItem.path);
            // Type 0 and audio and video types are measured; any other type leaves duration
            // unchanged.
            if(mediaType == 0
                    || MediaFileUtils.isAudioType(mediaType)
                    || MediaFileUtils.isVideoType(mediaType)
                    ) {
                mediaItem.duration = 0L;
                // Type code 210 goes through parseDuration instead of MediaMetadataRetriever.
                if(mediaType == 210) {
                    mediaItem.duration = parseDuration(mediaItem.path);
                }else {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    try {
                        mmr.setDataSource(mediaItem.path);
                        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        if (duration != null && duration.length() > 0) {
                            // The metadata value is a millisecond count as text, so "183000" gives
                            // 183000. A non-numeric value throws and makes the method return
                            // false.
                            mediaItem.duration = Integer.parseInt(duration);
                        }
                    } catch (Exception e) {
                        // The finally block still releases the retriever before false is returned,
                        // and duration stays 0.
                        return false;
                    } finally {
                        try {
                            mmr.release();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
        return true;
    }



    /**
     * Reads the TITLE of the first row whose DATA equals path. Returns null when an argument is
     * missing, nothing matches or the query throws.
     */
    public static String queryTitle(Context context, Uri uri, String path) {
        String title = null;
        if(context != null && uri != null && !TextUtils.isEmpty(path)) {
            ContentResolver cr = context.getContentResolver();
            String selection = MediaStore.Audio.Media.DATA + " = ?";
            Cursor cursor = null;
            try {
                cursor = cr.query(uri, new String[]{MediaStore.Audio.AudioColumns.TITLE}, selection, new String[]{path}, null);
                if(cursor != null) {
                    while (cursor.moveToNext()) {
                        title = cursor.getString(0);
                        break;
                    }
                }
                return title;
            }catch (Throwable t) {
                t.printStackTrace();
            }finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Returns null when context or uri is null and an empty string when the query fails or finds
     * no row. Otherwise returns the ARTIST of the most recently modified matching row.
     */
    public static String queryArtist(Context context, Uri uri, String path) {
        if (context != null && uri != null) {
            String[] chooseCols = new String[]{MediaStore.Audio.AudioColumns.ARTIST};
            String whereClause = "_data=?";
            // The constant clause is never empty, so it always becomes (_data=?).
            whereClause = TextUtils.isEmpty(whereClause) ? whereClause : "("+whereClause+")";
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, chooseCols, whereClause, new String[]{path}, "date_modified desc");
            } catch (Exception queryException) {
                queryException.printStackTrace();
            }

            String artist;
            try {
                if (cursor == null || !cursor.moveToFirst()) {
                    return "";
                }

                artist = cursor.getString(0);
            } catch (Exception exception) {
                exception.printStackTrace();
                return "";
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }

            return artist;
        } else {
            return null;
        }
    }
}
