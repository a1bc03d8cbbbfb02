/*
 * Forwards each activity result to GPAppUpdateService.handleActivityResult, casting the raw
 * callback argument to ActivityResult, so any other type throws ClassCastException.
 */
package app.update;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dordeno.vivashow.home.service.GPAppUpdateService;

public final class ActivityResultHandler implements ActivityResultCallback {

    @Override
    public final void onActivityResult(Object obj) {
        GPAppUpdateService.handleActivityResult((ActivityResult) obj);
    }
}
