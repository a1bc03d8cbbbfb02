/*
 * Loads two images with Glide in parallel, off the main thread, and passes both bitmaps to a
 * callback on the main thread.
 */
package com.dordeno.vivashow.home.manager

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

fun loadImageAndShow(context: Context, imageUrl1: String, imageUrl2: String, action: (Bitmap?, Bitmap?) -> Unit) {
    GlobalScope.launch(Dispatchers.Main) {
        // get blocks this worker for up to 10 seconds. A timeout or any other exception yields
        // null, so action still runs.
        val image1Deferred = async(Dispatchers.IO) {
            try {
                Glide.with(context)
                    .asBitmap()
                    .load(imageUrl1)
                    .submit()
                    .get(10, TimeUnit.SECONDS)
            } catch (e: Exception) {
                null
            }
        }
        // The same load as above, except it runs on the Default dispatcher instead of IO.
        val image2Deferred = async(Dispatchers.Default) {
            try {
                Glide.with(context)
                    .asBitmap()
                    .load(imageUrl2)
                    .submit()
                    .get(10, TimeUnit.SECONDS)
            } catch (e: Exception) {
                null
            }
        }
        // action runs once, after both loads finish, so the wait is set by the slower one. The
        // coroutine runs in GlobalScope, so nothing here cancels it.
        action(image1Deferred.await(), image2Deferred.await())
    }
}
