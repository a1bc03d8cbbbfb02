/*
 * Requests uploads on a back-off schedule. A 24-hour CountDownTimer ticks every 30 s; the listener
 * fires every 30 s while the app is visible, but in the background only once the time since the
 * last report reaches an interval that grows with level. The timer restarts itself when it
 * finishes.
 */
package kaka.analytics;

import android.os.CountDownTimer;

public class ReportTimer {
    public final static String TAG = "KakaReportTimer";
    public final static int
            INTERVAL_MS = (int) (30 * 1000L), /** 30 secs */
            MAX_INTERVAL_MS = 10 * INTERVAL_MS, /** 300 secs**/
            TOTAL_MS = 24 * 60 * 60 * 1000; /** 24 hr*/
    public final CountDownTimer timer = new CountDownTimer(TOTAL_MS, INTERVAL_MS) {
        @Override
        public void onTick(long millisUntilFinished) {
            long ms = System.currentTimeMillis();
            long delta = ms - lastTickTime;
            if(delta >= INTERVAL_MS){
                if(ActivityTracker.isVisible()){
                    level = 1;
                    lastTickTime = ms;
                    listener.onReport();
                    return;
                }

                // Levels 1 to 4 wait 30 s, 60 s, 120 s and 300 s. Level 5 waits 5 × 300 s = 25
                // min, growing up to level 24 at 7,200 s, and becoming visible resets level to 1.
                if(delta >= currentIntervalMs()){
                    lastTickTime = ms;
                    listener.onReport();
                    if(level < 24) level+=1;
                }
            }
        }

        @Override
        public void onFinish() {
            restartTimer();
        }
    };
    public final ReportListener listener;
    public int level = 1;
    public long lastTickTime;

    public ReportTimer(ReportListener listener){
        lastTickTime =  System.currentTimeMillis();
        restartTimer();
        this.listener = listener;
    }

    public int currentIntervalMs(){
        if(level == 1) return INTERVAL_MS;
        else if(level == 2) return 2 * INTERVAL_MS;
        else if(level == 3) return 4 * INTERVAL_MS;
        else if(level == 4) return 10 * INTERVAL_MS;
        else return level * MAX_INTERVAL_MS;
    }

    public void restartTimer(){
        timer.cancel();
        timer.start();
    }



    public interface ReportListener {
        void onReport();
    }
}
