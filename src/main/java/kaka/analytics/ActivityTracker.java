/*
 * Follows activity lifecycle callbacks in static state that other classes read. The
 * started-activity count decides visibility, and each resume records the current and previous
 * page. Each pause reports a page event with the time since resume, and the last stop reports a
 * session event and requests a flush.
 */
package kaka.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kaka.analysis.mobile.ub.model.AnalysisData;

import sdk.KakaSdk;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "d";
    public static final String BACKGROUND="Background",APPLICATION="Application";
    public static volatile String previousPage,currentPage;
    public static volatile long startedAt,resumedAt,stoppedAt,backgroundDuration;
    public static int startedCount;

    public static String getCurrentPage(){
        return currentPage;
    }
    public static boolean isVisible() {
        return startedCount!=0;
    }

    /**
     * Any new instance resets the static current page to the application marker until an activity
     * resumes.
     */
    public ActivityTracker(){
        currentPage = APPLICATION;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Only the first start after every activity stopped begins a session. For example,
        // stoppedAt 1000 and startedAt 6000 give backgroundDuration 5000, while a zero stoppedAt
        // (no stop yet) or a clock that went backwards gives 0.
        if(startedCount == 0){
            startedAt = System.currentTimeMillis();
            backgroundDuration = (stoppedAt!=0&&startedAt - stoppedAt >= 0 ) ?
                   startedAt - stoppedAt : 0;
        }
        startedCount ++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        previousPage = currentPage;
        // Page name is the simple class name with every "Activity" removed, e.g. MainActivity
        // becomes Main.
        currentPage = activity.getClass().getSimpleName().replace("Activity", "");
        resumedAt = System.currentTimeMillis();

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Time on page since the last resume, clamped to 0 when no resume was recorded or the
        // clock moved backwards.
        long it = (resumedAt==0||System.currentTimeMillis() - resumedAt<0)?0:System.currentTimeMillis() - resumedAt;
        AnalysisData data = EventDataBuilder.createPageEvent(previousPage,currentPage,it);
        KakaSdk.getInstance().trackEvent(data);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Clamped so that extra stop callbacks never push the count below zero.
        startedCount = startedCount<=0?0: startedCount-1;

        if(startedCount == 0){
            long  it= System.currentTimeMillis() - startedAt;
            stoppedAt =System.currentTimeMillis();
            currentPage = BACKGROUND;
            AnalysisData data = EventDataBuilder.createSessionEvent(it,backgroundDuration);
            KakaSdk.getInstance().trackEvent(data);
            KakaSdk.getInstance().scheduleFlush();

        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
