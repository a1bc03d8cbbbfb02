/*
 * Builds a JSON POST body from the registration time, the requested code and the stored delivery
 * settings, sends it to the app-config configuration endpoint, and turns the reply into an
 * AppModelConfig holding one ModelConfig per usable entry. The request runs on the io scheduler,
 * and the results are observed on the Android main thread, so every callback method runs there.
 * The three-argument overload wraps its callback and delegates to the two-argument one, which does
 * all the work. A JSONException while building the body is rethrown unchecked. A null body ends
 * the call without invoking any callback method.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import android.content.Context;
import android.text.TextUtils;

import com.dordeno.vivashow.network.AbConfigurationBean;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.module.service.model.AppModelConfig;
import com.selterel.garvotia.module.service.model.ModelConfig;

import app.h5.AbTraceManager;
import listener.AppInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.api.BaseApi;
import appcontext.AppContextHolder;
import http.core.HttpCore;
import http.core.JsonRequestFactory;
import io.reactivex.disposables.Disposable;
import app.config3.PreferenceHelper;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelConfigLoader extends BaseApi {

    /**
     * Passes 0 to BaseApi. Both loaders are static and never create an instance.
     */
    public ModelConfigLoader() {
        super(0);
    }

    /**
     * Same request; cacheCallback then gets each result too, after callback, for callers that
     * store it. A null cacheCallback is skipped.
     */
    public static void loadModelConfig(String key, final RetrofitCallback<AppModelConfig> callback,
                                       final RetrofitCallback<AppModelConfig> cacheCallback) {
        // onException and onFinish reach only the main callback. cacheCallback sees successful
        // results only.
        loadModelConfig(key, new RetrofitCallback<AppModelConfig>() {
            @Override
            public void onSuccess(AppModelConfig response) {
                callback.onSuccess(response);
                if (cacheCallback != null) {
                    cacheCallback.onSuccess(response);
                }
            }

            @Override
            public void onException(Throwable e) {
                callback.onException(e);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }

    /**
     * The key is sent as both modelCodes and sceneCodes and is the single code used for the AB
     * trace. On success the callback gets onSuccess once and then onFinish. On an error it gets
     * only onException, because RxJava never calls onComplete after onError.
     */
    public static void loadModelConfig(String key, final RetrofitCallback<AppModelConfig> callback) {
        JSONObject json = new JSONObject();
        RequestBody postBody;
        try {
            long timeStamp = AppInfo.getRegisterTime();
            // A register time of -1 is treated as unavailable, and the fallback time is sent
            // instead.
            if (timeStamp == -1L) {
                timeStamp = AppInfo.getFallbackRegisterTime();
            }
            json.put("registerTime", timeStamp);
            json.put("configType", 1);
            json.put("modelCodes", key);
            json.put("sceneCodes", key);

            AppContextHolder.getContext();
            // Uses delivery type 2 when the preference was never stored.
            int type = PreferenceHelper.getInt("sp_delivery_type", 2);
            json.put("deliveryType", type);
            // Only type 3 sends detailDelivery, and only when the stored string is non-empty.
            // Otherwise the key is left out of the body.
            if (type == 3) {
                Context appContext = AppContextHolder.appContext;
                String detail = PreferenceHelper.getString("sp_detail_delivery", "");
                if (!TextUtils.isEmpty(detail)) {
                    json.put("detailDelivery", detail);
                }
            }

            postBody = JsonRequestFactory.createJsonRequestWithExtra("/api/rest/support/appConfig/v2/configuration", json, null);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // If the factory returns null, the method returns silently, and no callback method runs,
        // not even onFinish.
        if (postBody == null) {
            return;
        }

        final AppConfigApi api = HttpCore.createService(
                AppConfigApi.class,
                "/api/rest/support/appConfig/v2/configuration"
        );
        // The second flatMap argument, 2, caps how many inner observables RxJava subscribes to at
        // once.
        api.getAppConfiguration(postBody)
                .flatMap(response -> Observable.<AppModelConfig>create(emitter -> {

                    // The AB trace is recorded under "banner" only for a successful response that
                    // carries data.
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        ArrayList<String> abCodeList = new ArrayList<>();
                        abCodeList.add(key);
                        AbTraceManager.INSTANCE.addAbTrace("banner", abCodeList, response.getData().getTraces());
                    }

                    // A config is emitted even for a failed or null response, so a server-side
                    // failure reaches onSuccess with an empty AppModelConfig rather than reaching
                    // onException.
                    AppModelConfig modelConfig = new AppModelConfig();
                    ArrayList<ModelConfig> mToolsConfigs = new ArrayList<>();
                    if (response != null &&
                            response.isSuccess() &&
                            response.getData() != null &&
                            response.getData().getConfiguration() != null &&
                            !response.getData().getConfiguration().isEmpty()) {
                        // Keeps the server order and skips null entries. For example, three
                        // entries with one null give two ModelConfigs.
                        for (AbConfigurationBean config : response.getData().getConfiguration()) {
                            if (config == null) {
                                continue;
                            }
                            ModelConfig modelConfig1 = new ModelConfig();
                            modelConfig1.setId(config.getVcmConfigId());
                            // Type and event type are copied only when non-null, so ModelConfig
                            // keeps its own defaults otherwise. The other fields are copied as
                            // they are, nulls included.
                            if (config.getInfoType() != null) {
                                modelConfig1.setType(config.getInfoType());
                            }
                            modelConfig1.setTitle(config.getConfigTitle());
                            modelConfig1.setDesc(config.getConfigDetail());
                            modelConfig1.setImage(config.getConfigUrl());
                            if (config.getEventCode() != null) {
                                modelConfig1.setEventType(config.getEventCode());
                            }
                            modelConfig1.setEventContent(config.getEventContent());
                            modelConfig1.setExtend(config.getExtendInfo());
                            mToolsConfigs.add(modelConfig1);
                        }
                    }

                    // An empty list leaves toolsConfig unset instead of setting an empty list.
                    if (!mToolsConfigs.isEmpty()) {
                        modelConfig.setToolsConfig(mToolsConfigs);
                    }
                    // Emits exactly one value and then completes.
                    emitter.onNext(modelConfig);
                    emitter.onComplete();


                }), 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppModelConfig>() {

                    // The Disposable is not stored, so nothing here can cancel the request.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AppModelConfig response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onException(e);
                    }

                    @Override
                    public void onComplete() {
                        callback.onFinish();
                    }

                });
    }
}
