// Stand-in for uCrop's BitmapCropCallback (the crop library is not served by Maven Central): the
// result of GestureCropImageView.cropAndSaveImage, with the saved file and where the crop lies in
// the (rotated) source image.
package callback;

import android.net.Uri;

import androidx.annotation.NonNull;

public interface BitmapCropCallback {

    void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(@NonNull Throwable t);
}
