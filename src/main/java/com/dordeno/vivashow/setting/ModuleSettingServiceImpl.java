/*
 * Implements the settings module's service: it opens the about and settings screens, reads
 * language tags from LanguageManager, and keeps the feedback red dot in FeedbackRedDot up to date.
 * checkFeedbackHasNewState asks the feedback launcher on an IO thread whether a new message
 * exists, then records the answer on the main thread. The subscription from that check is the only
 * state held, and onRelease disposes it.
 */
package com.dordeno.vivashow.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.analytics.FeedbackRedDot;

import reactive.AdResponseObserver;

import com.dordeno.moblie.component.feedback.FeedbackLauncher;
import com.dordeno.vivashow.setting.page.AboutUsActivity;
import com.dordeno.vivashow.setting.page.SettingActivity;
import com.lorlavia.lib.annotation.LeafType;
import com.selterel.garvotia.module.service.setting.IModuleSettingService;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import language.LanguageManager;

import io.reactivex.schedulers.Schedulers;

import tree.Branch;
import tree.Leaf;

@Leaf(branch = @Branch(name = "com.dordeno.vivashow.setting.RouterMapSetting"),
        leafType = LeafType.SERVICE)
public class ModuleSettingServiceImpl implements IModuleSettingService {

    /**
     * Holds the subscription of the latest feedback check; each new check overwrites it, so
     * onRelease disposes only the most recent one.
     */
    private Disposable feedbackDisposable;

    @Override
    public String getCommunityLanguage(Context context) {
        return LanguageManager.getCommunityTag(context);
    }

    @Override
    public void startAboutUSActivity(Activity activity) {
        Intent intent = new Intent(activity, AboutUsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public boolean checkNeedShowRedByStep(int step) {
        return FeedbackRedDot.INSTANCE.hasFlag(step);
    }

    @Override
    public void removeRedTipByStep(int step) {
        FeedbackRedDot.INSTANCE.clearFlag(step);
    }

    @Override
    public void setLastFeedbackShowNewFlag(Boolean flag) {
        // flag must not be null, because it is unboxed here. Step 1's red tip is cleared after
        // saving, whatever the value.
        FeedbackRedDot.INSTANCE.saveLastShow(flag ? 1 : 0);
        removeRedTipByStep(1);
    }

    @Override
    public void checkFeedbackHasNewState() {
        // The network check runs only when FeedbackRedDot reports that the dot may be shown.
        if (FeedbackRedDot.INSTANCE.shouldShow()) {
            FeedbackLauncher.INSTANCE.checkNewMessage()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AdResponseObserver<Boolean>() {
                        @Override
                        public void onSuccess(@NonNull Boolean aBoolean) {
                            // The answer is saved and step 1 is cleared before a true answer also
                            // marks new feedback.
                            setLastFeedbackShowNewFlag(aBoolean);
                            if (aBoolean) {
                                FeedbackRedDot.INSTANCE.markNewFeedback();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // A failed check is recorded as no new feedback.
                            setLastFeedbackShowNewFlag(false);
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            feedbackDisposable = d;
                        }
                    });
        }
    }

    @Override
    public String getTag(Context context) {
        return LanguageManager.getLanTag(context);
    }

    @Override
    public void startSettingActivity(Activity activity, boolean change) {
        Intent intent = new Intent(activity, SettingActivity.class);
        // change reaches SettingActivity under the key intent_bundle.
        intent.putExtra("intent_bundle", change);
        activity.startActivity(intent);
    }

    @Override
    public void onRelease() {
        // The null check covers a release before any check has run, and isDisposed prevents
        // disposing the same subscription twice.
        if (feedbackDisposable != null
                && !feedbackDisposable.isDisposed()) {
            feedbackDisposable.dispose();
        }
    }
}
