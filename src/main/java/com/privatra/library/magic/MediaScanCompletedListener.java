/*
 * Media scanner completion callback that ignores both the scanned path and the resulting Uri, so a
 * finished scan triggers nothing here.
 */
package com.privatra.library.magic;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
   public MediaScanCompletedListener() {
   }

   public MediaScanCompletedListener(int i) {
   }

   @Override
   public final void onScanCompleted(String path, Uri uri) {
   }
}
