// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import jallarix.engine.QEngine;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QBitmap;
import jallarix.utils.QPoint;
import jallarix.utils.QSize;

import java.io.File;
import java.util.List;

/** Static engine queries. Media facts come from the Android media retriever and bitmap decoder. */
public class QUtils {
    public static class QVideoImportFormat {
        public int format;
        public int mWidth;
        public int mHeight;

        public QVideoImportFormat(int format) {
            this.format = format;
        }
    }

    public static class PreprocessArgs {
        public int type;
        public int targetWidth;
        public int targetHeight;
        public int targetHeadSize;
        public Geo geo = new Geo();
        public QPoint anchor = new QPoint();

        public static class Geo {
            public int x;
            public int y;
            public int width;
            public int height;
            public int headWidth;
            public QPoint jaw = new QPoint();
        }
    }

    /** Slots as QVideoInfo says; null when the file is neither a readable image nor media. */
    public static QVideoInfo getVideoInfo(QEngine engine, String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        QVideoInfo info = new QVideoInfo();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth > 0 && opts.outHeight > 0) {
            info.set(3, opts.outWidth);
            info.set(4, opts.outHeight);
            return info;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            int bitrate = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            boolean hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO) != null;
            boolean hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO) != null;
            if (!hasVideo && !hasAudio && duration <= 0) {
                return null;
            }
            info.set(3, width);
            info.set(4, height);
            info.set(5, hasVideo ? duration : 0);
            info.set(6, hasAudio ? duration : 0);
            info.set(10, bitrate);
            info.set(11, duration);
            return info;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int parse(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int isFileEditable(QEngine engine, String path, int flag) {
        if (engine == null || !engine.isCreated()) {
            return 5;
        }
        return getVideoInfo(engine, path) != null ? 0 : 2;
    }

    public static int getLayoutMode(int width, int height) {
        if (width <= 0 || height <= 0) {
            return 0;
        }
        if (width == height) {
            return 1;
        }
        return width > height ? 4 : 2;
    }

    public static int calStoryboardFps(QStoryboard storyboard, int defaultFps) {
        return defaultFps;
    }

    /** Without the engine no hardware codec has been probed. */
    public static int IsSupportHD(QEngine engine) {
        return 0;
    }

    public static int QueryHWDecCap(QEngine engine, int codec, int width, int height, boolean secure) {
        return 0;
    }

    public static boolean QueryHWEncCap(QEngine engine, int codec, int width, int height) {
        return false;
    }

    /** Reads the codec capability file the engine writes; it is not there without the engine. */
    public static int getHWCodecCap(String capFile, int[] decoders, boolean[] encoders, int[] importFmt,
                                    byte[] platformName, int[] platformNameLen, boolean[] isSupportHD) {
        if (capFile == null || !new File(capFile).isFile()) {
            return 2;
        }
        return 4;
    }

    /** Format 0 is no import format: null, and the caller falls back to its default size. */
    public static QVideoImportFormat TransformVImportFormat(int format) {
        if (format == 0) {
            return null;
        }
        return new QVideoImportFormat(format);
    }

    /** Bits per second from size, fps and quality, as a plain product; the engine tunes this per codec. */
    public static int caculateVideoBitrate(QEngine engine, int encodeFormat, int fps, int width, int height,
                                           int encodeType, int quality, int hwEncodeLevel) {
        long bits = (long) width * height * Math.max(fps, 1) / 8;
        return (int) Math.min(Integer.MAX_VALUE, bits);
    }

    public static long GetProjectVersion(String projectPath) {
        List<String> sources = QStoryboard.readProject(projectPath);
        return sources == null ? 0 : QStoryboard.PROJECT_VERSION;
    }

    public static Object[] GetMaterialNeedSupportList(String path) {
        return new Object[0];
    }

    public static void geGPURender(byte[] data, int[] dataLength) {
        if (dataLength != null && dataLength.length > 0) {
            dataLength[0] = 0;
        }
    }

    public static QStyle.QAnimatedFrameTemplateInfo getAnimatedFrameInfo(QEngine engine, String path, QSize size) {
        return null;
    }

    public static int getAnimatedFrameBitmap(QEngine engine, String path, int frameIndex, QBitmap bitmap) {
        return 4;
    }

    /** Crops and scales an image for the composite upload; needs the engine. */
    public static int preprocessImg(QEngine engine, String from, String to, PreprocessArgs args) {
        return engine == null || !engine.isCreated() ? 5 : 4;
    }

    public static int preprocessImg(String licensePath, String from, String to, PreprocessArgs args) {
        return QEngine.licenseReadable(licensePath) ? 4 : QEngine.ERR_LICENSE_BLOCKED;
    }
}
