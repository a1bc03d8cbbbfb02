/*
 * Bridges two web-page actions between image files and Base64 text. imageToBase64 loads the image
 * at the given path through Glide, waits for the bitmap, re-encodes it as JPEG at full quality and
 * returns the text under base64. base64ToImage does the reverse: it strips an optional data-URL
 * prefix, decodes the text into a bitmap, writes it as a JPEG into the image cache directory and
 * returns that path under imagePath.
 */
package com.selterel.hybrid.biz.plugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.elnerex.mobile.h5api.annotation.H5ActionFilterAnnotation;
import com.elnerex.mobile.h5api.api.H5ActionFilter;
import com.elnerex.mobile.h5api.api.H5Event;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;

import app.crash.Md5Utils;
import app.crash.PathConfig;
import app.crash.FileUtils2;

/**
 * Glide refuses a blocking get() on the main thread, so the imageToBase64 branch depends on
 * mainThread being false here.
 */
@H5ActionFilterAnnotation(actions = {ImageBase64Plugin.imageToBase64Action, ImageBase64Plugin.base64ToImageAction}, mainThread = false)
public class ImageBase64Plugin implements com.elnerex.mobile.h5api.api.H5Plugin {
    public static final String imageToBase64Action = "imageToBase64";
    public static final String imagePathKey = "imagePath";
    public static final String base64ToImageAction = "base64ToImage";
    public static final String base64Key = "base64";
    public static final String qualityKey = "quality";

    public ImageBase64Plugin() {}

    public ImageBase64Plugin(int i) {}

    @Override
    public boolean handleEvent(H5Event h5Event) throws JSONException {
        String action = h5Event.getAction();
        if (imageToBase64Action.equals(action)) {
            String imagePath = h5Event.getParam().optString(imagePathKey);
            if (imagePath != null && !imagePath.isEmpty()) {
                try {
                    // submit().get() blocks until Glide has fetched and decoded the image; a
                    // failed load surfaces as ExecutionException and is reported to the page as
                    // INVALID_PARAM.
                    Bitmap bitmap = Glide.with(h5Event.getActivity()).asBitmap().load(imagePath).submit().get();
                    String base64 = bitmapToBase64(bitmap);
                    h5Event.sendBack(base64Key, base64);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    h5Event.sendError(H5Event.Error.INVALID_PARAM);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    h5Event.sendError(H5Event.Error.INVALID_PARAM);
                }
            } else {
                h5Event.sendError(H5Event.Error.INVALID_PARAM);
            }
            return true;
        } else if (base64ToImageAction.equals(action)) {
            String base64 = h5Event.getParam().optString(base64Key);
            // Quality falls back to 80 when absent and is used as the JPEG quality when the
            // decoded bitmap is saved.
            int quality = h5Event.getParam().optInt(qualityKey, 80);
            if (TextUtils.isEmpty(base64)){
                h5Event.sendError(H5Event.Error.INVALID_PARAM);
                return true;
            }
            // A data URL such as "data:image/png;base64,AAAA" is reduced to the text after the
            // first comma, "AAAA"; plain Base64 has no comma and passes unchanged.
            if (base64.contains(",")){
                base64 = base64.split(",")[1];
            }
            // The limit counts Base64 characters, not decoded bytes: 2 * 1024 * 1024 = 2,097,152
            // characters, about 1.5 MB of image data.
            if (base64.length() > 2 * 1024 * 1024){
                h5Event.sendError(H5Event.Error.FORBIDDEN);
                return true;
            }
            byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            // The file name is the MD5 of the Base64 text, so the same input maps to the same path
            // and a repeated call rewrites that file instead of adding one.
            String imagePath = PathConfig.imageCacheDir + Md5Utils.md5String(base64) + ".jpg";
            if(!FileUtils2.isDirExists(PathConfig.imageCacheDir)) {
                FileUtils2.ensureDir(PathConfig.imageCacheDir);
            }
            FileUtils2.saveBitmap(decodedByte, imagePath, quality);
            h5Event.sendBack(imagePathKey, imagePath);
            return true;
        }
        return false;
    }

    @Override
    public boolean interceptEvent(com.elnerex.mobile.h5api.api.H5Event h5Event) throws JSONException{
        return false;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void getFilter(H5ActionFilter h5ActionFilter) {

    }

    // Compresses the bitmap to JPEG at quality 100 in memory and encodes the bytes with
    // Base64.DEFAULT, which inserts line breaks; a null bitmap or an IOException leaves the result
    // null.
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        if (bitmap != null) {
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.flush();
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
