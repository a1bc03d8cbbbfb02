/*
 * Fits a video ratio into an output size and expresses the result as a centred rectangle in units
 * of 1/10000 of the output. fitToRatio shrinks one side, and computeCropRect turns the fitted size
 * into edges.
 */
package app.pip;

import android.graphics.Rect;

import com.privatra.jallarix.common.MSize;

public class SizeUtils {
    public static Rect computeCropRect(MSize videoSize, MSize outSize) {
        int videoWidth = videoSize.width;
        int outWidth = outSize.width;

        int videoHeight = videoSize.height;
        int outHeight = outSize.height;

        Rect cropRect = new Rect();

        if (outWidth!=0) {
            cropRect.left = (outWidth - videoWidth) * 10000 / 2 / outWidth;
            cropRect.right = videoWidth * 10000 / outWidth + cropRect.left;
        }

        if (outHeight!=0) {
            // For a 1080x607 fit in 1080x1920, top = 1313*10000/2/1920 = 3419 and bottom = 3161 +
            // 3419 = 6580. A zero output side leaves both of its edges at 0.
            cropRect.top = (outHeight - videoHeight) * 10000 / 2 / outHeight;
            cropRect.bottom = videoHeight * 10000 / outHeight + cropRect.top;
        }

        return cropRect;
    }





    public static MSize fitToRatio(MSize srcSize, float ratio){
        if (srcSize==null || ratio <= 0)return srcSize;

        int fitHeight = srcSize.height;
        int fitWidth = srcSize.width;

        int curWidth = (int) (srcSize.width/ratio);
        if (curWidth > srcSize.height){
            fitWidth = (int) (ratio* srcSize.height);
        }else {
            fitHeight = curWidth;
        }

        return new MSize(fitWidth,fitHeight);
    }

}
