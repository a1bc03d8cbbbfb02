/*
 * Sends the music tool's network requests and turns their replies into the entities its callers
 * use. Form-encoded POSTs for play history and lyric info go through the LyricMusicApi service
 * from ServiceCache. BaseApi.RequestExecutor runs them and hands the result to the
 * RetrofitCallback. The fuzzy audio search instead sends a JSON body through TemplateRequests2,
 * converts the reply with convertToLyricEntity and rescales durations before calling the listener.
 * Every request method first calls checkNetwork and returns without sending anything when the
 * device is offline.
 */
package com.selterel.garvotia.module.tool.music.http;

import android.text.TextUtils;

import io.reactivex.Flowable;
import io.reactivex.Observer;

import api.template.TemplateRequests2;

import com.dordeno.mobile.platform.template.api.model.AudioInfoListWithFuzzyMatchResponse;
import com.dordeno.vivashow.lyric.LyricAudioEntity;
import com.dordeno.vivashow.lyric.LyricFavoriteAndHistoryListEntity;
import com.dordeno.vivashow.lyric.LyricInfoEntity;
import com.dordeno.vivashow.utils.SimCardUtil;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.retrofit.entity.base.BaseDataWrapper;

import app.config3.NetworkStateUtils;

import app.api.BaseApi;
import app.api.ServiceCache;

import appcontext.AppContextHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class MusicHttpHelper {
    /**
     * Retrofit interface for the two form endpoints; each map entry becomes one form field.
     */
    public interface LyricMusicApi {
        @FormUrlEncoded
        @POST("api/rest/support/tab")
        Flowable<BaseDataWrapper<LyricInfoEntity>> getLyricTab(@FieldMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("/api/rest/support/historyaudiolist")
        Flowable<BaseDataWrapper<LyricFavoriteAndHistoryListEntity>> getHistoryAudioList(@FieldMap Map<String, Object> map);
    }

    /**
     * Returns true when a network is available. Otherwise it calls onNoNetWork on the callback,
     * skipped when the callback is null, and returns false so callers can stop before building a
     * request.
     */
    public static boolean checkNetwork(RetrofitCallback callback) {
        if (NetworkStateUtils.isNetworkAvailable(AppContextHolder.getContext(), null)) {
            return true;
        }
        if (callback != null) {
            callback.onNoNetWork();
        }
        return false;
    }


    public static LyricMusicApi getMusicApi() {
        return ServiceCache.getDefaultService(LyricMusicApi.class);
    }

    /**
     * Requests one page of play history for the given user. The page size is always sent as 30,
     * and the result or error reaches the listener through RequestExecutor.
     */
    public static void fetchHistoryList(int pageNo, long userId, final RetrofitCallback<LyricFavoriteAndHistoryListEntity> listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", 30);
        map.put("userId", userId);
        BaseApi.RequestExecutor.create(getMusicApi().getHistoryAudioList(map), listener).execute();
    }

    /**
     * Sends duration, name, lyric id and cover URL under the keys a, b, c and d, with a fixed
     * audioClassType of "1" and the onlyLrc flag. All four are plain strings, so a caller that
     * swaps two of them still compiles but sends them under the wrong keys.
     */
    public static void fetchLyricInfo(String duration, String name, String lyricId, String coverUrl, int onlyLrc, final RetrofitCallback<LyricInfoEntity> listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("a", duration);
        map.put("b", name);
        map.put("audioClassType", "1");
        map.put("c", lyricId);
        map.put("d", coverUrl);
        map.put("onlyLrc", onlyLrc);
        BaseApi.RequestExecutor.create(getMusicApi().getLyricTab(map), listener).execute();
    }

    /**
     * Converts without the seconds-to-milliseconds step that searchAudio applies, so durations
     * keep the unit the server sent.
     */
    public static LyricAudioEntity toLyricAudioEntity(AudioInfoListWithFuzzyMatchResponse response){
        return convertToLyricEntity(response);
    }

    /**
     * Searches by name or author, passing the paging values through as strings and adding the SIM
     * country code. The request runs on the io scheduler and the callbacks on the Android main
     * thread, so the listener may touch UI directly.
     */
    public static void searchAudio(String audioName, String pageNum, String pageSize, final RetrofitCallback<LyricAudioEntity> listener) {
        if (!checkNetwork(listener)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("nameOrAuthor", audioName);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        String countryCode = SimCardUtil.getCountryCode(AppContextHolder.appContext);
        params.put("countryCode", countryCode);
        JSONObject object = new JSONObject(params);
        TemplateRequests2.fetchAudioInfoListWithFuzzyMatch(object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AudioInfoListWithFuzzyMatchResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AudioInfoListWithFuzzyMatchResponse response) {
                        // This call sits outside the try block below, so a failure while
                        // converting is not caught here.
                        LyricAudioEntity audioEntity = convertToLyricEntity(response);
                        // 服务器返回的单位是秒，这里转换为毫秒
                        try {
                            // An empty duration becomes "0"; for example, "215" becomes "215000".
                            // A non-numeric duration is logged and left as sent; the remaining
                            // entries are still converted.
                            List<LyricAudioEntity.DataBean> data = audioEntity.getData();
                            if (data != null) {
                                for (LyricAudioEntity.DataBean dataBean : data) {
                                    String duration = dataBean.getDuration();
                                    if (TextUtils.isEmpty(duration)) {
                                        dataBean.setDuration("0");
                                    } else {
                                        // A fractional value is rounded to whole milliseconds, e.g.
                                        // "215.5" becomes "215500".
                                        try {
                                            dataBean.setDuration(String.valueOf(Math.round(Double.parseDouble(duration) * 1000)));
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The entity is delivered even when some durations could not be converted.
                        if (listener != null) {
                            listener.onSuccess(audioEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            // No status code is available here, so 0 is passed with the
                            // throwable's message, which may be null.
                            listener.onError(0, e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // onFinish runs only on normal completion; after an error the listener
                        // gets onError but no onFinish.
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }


    /**
     * Copies each fuzzy-match item into a new DataBean in list order, and an empty data list
     * yields an entity with an empty list. response.data must be non-null, and each audioInfoId
     * must be a decimal integer string, or Integer.parseInt throws NumberFormatException.
     */
    public static LyricAudioEntity convertToLyricEntity(AudioInfoListWithFuzzyMatchResponse response) {
        ArrayList<LyricAudioEntity.DataBean> datas = new ArrayList<>();
        for (AudioInfoListWithFuzzyMatchResponse.Data item : response.data) {
            LyricAudioEntity.DataBean dataBean = new LyricAudioEntity.DataBean();
            dataBean.setAlbum(item.album);
            dataBean.setAudioUrl(item.audioUrl);
            dataBean.setAuid(item.auid);
            dataBean.setAuther(item.author);
            dataBean.setAvatarurl(item.audioUrl);
            dataBean.setCoverUrl(item.coverUrl);
            dataBean.setDuration(item.duration);
            dataBean.setId(Integer.parseInt(item.audioInfoId));
            dataBean.setLrc(item.lrc);
            dataBean.setName(item.name);
            dataBean.setSize(item.size);
            dataBean.setState(item.state);
            datas.add(dataBean);
        }
        LyricAudioEntity audioEntity  = new LyricAudioEntity();
        audioEntity.setData(datas);
        return audioEntity;
    }

}
