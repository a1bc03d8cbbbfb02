package com.dordeno.vivashow.setting;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import app.analytics.AppVersionSupplier;
import app.analytics.CountryCodeSupplier;
import app.analytics.FeedbackCallbackSupplier;
import app.analytics.FeedbackConfigSupplier;
import app.analytics.HybridProviderSupplier;
import app.analytics.ProviderSupplier;
import app.analytics.UiConfigSupplier;
import app.core.AppVersionInfo;
import app.media2.UploadListener;
import app.request.ApiParams;
import app.request.FeedbackConfig;

import appcontext.AppContextHolder;

import apiservice.FeedbackSubmitter;

import com.dordeno.moblie.component.feedback.FeedbackHost;
import com.dordeno.moblie.component.feedback.FeedbackLauncher;
import com.dordeno.moblie.component.feedback.FeedbackProvider;
import com.dordeno.moblie.component.feedback.detail.upload.DraftFileInfo;
import com.dordeno.moblie.component.feedback.plugin.hybrid.HybridFeedbackConfig;
import com.dordeno.moblie.component.feedback.plugin.hybrid.QvFeedbackHybridApp;
import com.dordeno.vivashow.utils.PageRouter;
import com.dordeno.vivashow.utils.SimCardUtil;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.elnerex.mobile.h5api.api.H5PluginConfig;
import com.elnerex.mobile.h5api.api.H5Title;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.retrofit.entity.EmptyEntity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import language.LanguageManager;

/**
 * The settings page's way into the feedback module: its help (FAQ) page, from which a feedback is
 * written. The module is joined to the app on first use: its look, the app's callbacks (host) and
 * the service info it sends, and the locale of its H5 FAQ pages.
 */
public class FeedbackHelper {

    private static final Lazy<FeedbackProvider> provider = LazyKt.lazy(new ProviderSupplier());
    private static final Lazy<HybridFeedbackConfig> hybridProvider = LazyKt.lazy(new HybridProviderSupplier());
    private static final Lazy<FeedbackHost> feedbackCallback = LazyKt.lazy(new FeedbackCallbackSupplier());
    private static final Lazy<FeedbackConfig> uiConfig = LazyKt.lazy(new UiConfigSupplier());
    private static final Lazy<String> appVersion = LazyKt.lazy(new AppVersionSupplier());
    private static final Lazy<String> countryCode = LazyKt.lazy(new CountryCodeSupplier());
    /** The service info is built anew on every read, as FeedbackProvider asks. */
    private static final Function0 serviceInfo = new FeedbackConfigSupplier();

    private static boolean initialized;

    public static void openFeedback(Activity activity) {
        init();
        FeedbackLauncher.INSTANCE.openUserFaq(activity);
    }

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        FeedbackLauncher.INSTANCE.init(provider.getValue());
        QvFeedbackHybridApp.Companion.getInstance().init(hybridProvider.getValue());
    }

    public static FeedbackProvider newProvider() {
        return new FeedbackProvider() {
            @NonNull
            @Override
            public FeedbackConfig getConfig() {
                return uiConfig.getValue();
            }

            @Override
            public FeedbackHost getHost() {
                return feedbackCallback.getValue();
            }

            @NonNull
            @Override
            public ApiParams getServiceInfo() {
                return (ApiParams) serviceInfo.invoke();
            }
        };
    }

    /** The module's own look: the app keeps its default colours and avatar. */
    public static FeedbackConfig createUiConfig() {
        return new FeedbackConfig();
    }

    /**
     * What a new issue is sent with (FeedbackChatPresenter reads deviceId as the app version). No
     * one signs in here, so the user stays unverified and feedback goes through the email check.
     */
    public static ApiParams buildFeedbackConfig() {
        ApiParams params = new ApiParams();
        params.setCountry(countryCode.getValue());
        params.setRegion(countryCode.getValue());
        params.setLanguage(LanguageManager.getLanTag(AppContextHolder.getAppContext()));
        params.setDeviceId(appVersion.getValue());
        return params;
    }

    public static String getAppVersion() {
        return AppVersionInfo.getVersionName(AppContextHolder.getAppContext());
    }

    public static String getCountryCode() {
        return SimCardUtil.getCountryCode(AppContextHolder.getAppContext());
    }

    public static HybridFeedbackConfig createHybridProvider() {
        return new HybridFeedbackConfig() {
            @Override
            public String getLanguage() {
                return LanguageManager.getLanTag(AppContextHolder.getAppContext());
            }

            @Override
            public String getCountryCode() {
                return countryCode.getValue();
            }

            /** QvFeedbackHybridApp makes its own title view and FAQ/locale plugins. */
            @Override
            public H5Title getTitle() {
                return null;
            }

            @Override
            public List<H5PluginConfig> getPluginConfigs() {
                return null;
            }
        };
    }

    public static FeedbackHost newFeedbackCallback() {
        return new FeedbackHost() {
            /** The upload menu's draft entry is off (FeedbackConfig.showDraft). */
            @NonNull
            @Override
            public List<DraftFileInfo> getDraftFiles() {
                return Collections.emptyList();
            }

            /** The app has no sign-in. */
            @Override
            public String getUserId() {
                return null;
            }

            @Override
            public void requireLogin(@NonNull Function0<Unit> callback) {
                callback.invoke();
            }

            /** The app's own feedback form, as the settings page opens it without the module. */
            @Override
            public void openFeedbackList(@NonNull Context context) {
                PageRouter.openFragmentWithIntentForResult(context, "http://home/FragmentFeedback", null, -1);
            }

            @Override
            public void openFaqPage(@NonNull Context context) {
                FeedbackLauncher.INSTANCE.openUserFaq((Activity) context);
            }

            /** Sent as the app's feedback form sends it (POST /api/rest/feedback/add). */
            @Override
            public void uploadFeedback(@NonNull String title, @NonNull String desc, @NonNull UploadListener listener) {
                Map<String, String> params = new HashMap<>();
                params.put("contact", title);
                params.put("description", desc);
                FeedbackSubmitter.submitFeedback(params, new RetrofitCallback<EmptyEntity>() {
                    @Override
                    public void onSuccess(EmptyEntity data) {
                        listener.onUploadComplete(null, null);
                    }

                    @Override
                    public void onError(int code, String message) {
                        listener.onUploadFailed(null, code, message);
                    }

                    @Override
                    public void onException(Throwable e) {
                        listener.onUploadFailed(null, -1, e.getMessage());
                    }
                });
            }

            /** The app's logs have no switch: they are always written, so there is nothing to turn. */
            @Override
            public void setLogEnabled(boolean enabled) {
            }

            @Override
            public void onEvent(@NonNull String event, HashMap<String, String> params) {
                reportEvent(event, params);
            }

            @Override
            public void openFeedbackPage(@NonNull Activity activity, @NonNull String source) {
                FeedbackLauncher.INSTANCE.openFeedbackDetail(activity);
            }
        };
    }

    public static void reportEvent(String name, HashMap<String, String> data) {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getAppContext(), name,
                data == null ? new HashMap<>() : data);
    }
}
