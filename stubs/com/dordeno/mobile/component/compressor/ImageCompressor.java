// Stand-in for the image compressor component (com.dordeno.mobile.component.compressor.ImageCompressor,
// the maker's library, not served by Maven Central): only the members the code calls, doing the work with
// Android's BitmapFactory: images above the threshold (KB) or the longest side are scaled down and written
// as JPEG at the quality set, into the app's cache directory.
package com.dordeno.mobile.component.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCompressor {

    public static class Builder {
        public final Context context;
        /** Files at or below this size in KB are kept as they are; 0 compresses every file. */
        public int threshold;
        /** Longest side in pixels after compression; 0 keeps the size. */
        public int maxSideSize;
        public int compressStrategy;
        /** Sub-samples while decoding, so large images need less memory. */
        public boolean optionEnabled;
        private int quality = 80;

        public Builder(Context context) {
            this.context = context;
        }

        public void setQuality(int quality) {
            if (quality > 0 && quality <= 100) {
                this.quality = quality;
            }
        }

        /**
         * The compressed file, the source file where no compression is needed, or null when the
         * image can't be read or written.
         */
        public File compress(String path) throws IOException {
            File source = new File(path);
            if (!source.isFile()) {
                return null;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            int longest = Math.max(bounds.outWidth, bounds.outHeight);
            boolean tooLarge = maxSideSize > 0 && longest > maxSideSize;
            if (!tooLarge && threshold > 0 && source.length() <= threshold * 1024L) {
                return source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (optionEnabled && maxSideSize > 0) {
                int sample = 1;
                while (longest / (sample * 2) >= maxSideSize) {
                    sample *= 2;
                }
                options.inSampleSize = sample;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return null;
            }
            int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (maxSideSize > 0 && side > maxSideSize) {
                float scale = maxSideSize / (float) side;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            File dir = new File(context.getCacheDir(), "compress");
            if (!dir.exists() && !dir.mkdirs()) {
                bitmap.recycle();
                return null;
            }
            File out = new File(dir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)) {
                    return null;
                }
            } catch (Exception e) {
                return null;
            } finally {
                bitmap.recycle();
            }
            return out;
        }
    }
}
