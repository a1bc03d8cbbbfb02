/*
 * Reads a media file's duration in milliseconds from its metadata, returning 0 when the source
 * cannot be opened or the duration is missing or not a number.
 */
package media.duration;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class MediaDuration {
    public static long getDuration(String mediaUri) {
        long duration = 0;
        MediaMetadataRetriever mMediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mMediaMetadataRetriever.setDataSource(mediaUri);
            duration = Long.parseLong(mMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception ignored) {

        } finally {
            try {
                // Release runs on both success and failure; its checked IOException is rethrown
                // unchecked, so it can still escape this method.
                mMediaMetadataRetriever.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        return duration;
    }
}
