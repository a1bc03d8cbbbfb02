/*
 * Registers this device with the backend and keeps the resulting login record both in memory and
 * in a cache object. init stores the config and preloads the cached record on an io thread.
 * registerDevice then builds a request, uses needsRelogin to choose between a full loginDevice
 * call and a lighter updateDeviceInfo upload, and marks the manager registered. The config's
 * visible flag decides whether hardware identifiers go into requests, and the working and updating
 * flags stop overlapping login and update calls. unbindDevice and clearDevice wipe the cached and
 * in-memory state.
 */
package app.device2;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.dordeno.mobile.platform.device.DeviceReportManager;
import com.dordeno.mobile.platform.device.api.DeviceApiProxy;
import com.dordeno.mobile.platform.device.model.DeviceRequest;
import com.dordeno.mobile.platform.device.model.DeviceUserInfo;
import com.dordeno.mobile.platform.device.model.ReportRequest;
import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.ta.utdid2.device.UTDevice;

import app.core.HttpLog;
import appcore.NullChecks;
import deviceinfo.AlbumNameProvider;
import deviceinfo.DeviceInfoHelper;
import device.DeviceInfoResponse;
import device2.DeviceUserCache;
import entry.ProjectEntry;
import fingerprint.Fingerprint;
import fingerprint.OaidProvider;
import http.core.HttpCore;
import io.reactivex.disposables.Disposable;

/**
 * 设备注册/登录管理类
 */
public class DeviceLoginManager {
    public static final String logTag = "DeviceLogin:";
    /**
     * Declared volatile so that, under double-checked locking, another thread never sees a partly
     * constructed instance.
     */
    public static volatile DeviceLoginManager instance;

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two racing threads from each creating one.
     */
    public static DeviceLoginManager getInstance() {
        if (instance == null) {
            synchronized (DeviceLoginManager.class) {
                if (instance == null) {
                    instance = new DeviceLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 配置及回调接口，通过init接口传入
     */
    public ProjectEntry config;

    /**
     * 是否正在登录中
     */
    public volatile boolean working = false;

    /**
     * 是否正在更新设备信息
     */
    public boolean updating = false;

    /**
     * SDK是否已初始化
     */
    public volatile boolean inited = false;
    /**
     * SDK是否已完成设备注册调用
     */
    public volatile boolean registered = false;


    /**
     * Final holder for the cached fingerprint request, the login record and the collected flag.
     * Every read and write of saved device state in this class goes through it.
     */
    public final DeviceUserCache store;
    /**
     * Filled lazily by getUserInfo, replaced in loginDevice's map step and set to null by
     * clearDevice. It is volatile because it is written on an io thread and read on the main
     * thread.
     */
    public volatile DeviceUserInfo userInfo;

    public DeviceLoginManager() {
        store = new DeviceUserCache();
    }

    /**
     * 传入的init配置信息
     */
    public ProjectEntry getConfig() {
        return config;
    }

    /**
     * 获取设备唯一标识，优先缓存，其次动态获取
     */
    public String getUuid() {
        // The cached uuid wins. Only when there is no cached request, or its uuid is empty, is a
        // fresh fingerprint computed from the app context, and that value is not stored here.
        DeviceRequest request = store.getFingerPrint();
        if (null != request && !TextUtils.isEmpty(request.getUuid())) return request.getUuid();
        return Fingerprint.getFingerprint(HttpCore.getContext());
    }

    /**
     * 初始化SDK
     */
    public void init(ProjectEntry config) {
        // All three checks run before any field is assigned.
        NullChecks.requireNonNull(config);
        NullChecks.requireNonNull(config.title);
        NullChecks.requireNonNull(config.source);

        // The same source object later receives onResult(1) or onResult(2) from the registration
        // and login paths.
        DeviceTracker.reporter = config.source;
        this.config = config;
        // registerDevice returns early until this flag is true.
        inited = true;

        // observeOn(io) moves onSuccess off the caller's thread, so the cache read inside
        // getUserInfo happens in the background. Errors are ignored.
        Single.just(Boolean.TRUE)
                .observeOn(Schedulers.io())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean response) {
                        // 加载设备登录信息到内存
                        getUserInfo();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * 返回配置中的隐私授权开关状态
     */
    public boolean isAllowCollectPrivacy() {
        return config != null && config.visible;
    }

    /**
     * 允许收集用户信息，如果之前已注册设备，将触发联网操作
     */
    public void allowCollectPrivacy() {
        // Before registerDevice has succeeded once, the call only logs. The visible flag stays
        // unchanged, so the request is dropped rather than queued.
        if (!registered) {
            HttpLog.info("AppHttpCore", logTag + "not registered");
            return;
        }
        // The flag is set before the async step so that newRequest, run inside it, includes the
        // hardware identifiers.
        config.visible = true;
        Single.just(Boolean.TRUE)
                .observeOn(Schedulers.io())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean response) {
                        // With no login record in memory or cache, a full login is made with the
                        // identifiers. Otherwise only the identifiers are uploaded, and
                        // updateDeviceInfo itself skips the upload once collection is marked done.
                        if (getUserInfo() == null) {
                            DeviceRequest request = newRequest();
                            loginDevice("allowCollectPrivacy", request);
                        } else {
                            updateDeviceInfo("allowCollectPrivacy");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * 注册设备，根据初始化配置和当前逻辑，进行登录或更新
     */
    public void registerDevice(final boolean allow) {
        if (!inited) {
            HttpLog.info("AppHttpCore", logTag + "not inited");
            return;
        }
        // Each call overwrites the privacy flag with allow, so newRequest and a later login
        // capture this value.
        if (null != config) config.visible = allow;

        // 异步构建请求参数
        Single.just(Boolean.TRUE)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean ignore) throws Exception {
                        // The request is built on the io thread because it loads the OAID, the
                        // fingerprint and the device info JSON.
                        DeviceRequest request = newRequest();

                        // A failure while reporting install info is caught and reported, so it
                        // cannot abort the relogin decision below.
                        try {
                            DeviceTracker.reportInstallInfo(request);
                        } catch (Throwable e) {
                            DeviceTracker.reportThrowableSafely(e);
                        }

                        // 根据已保存的设备信息判断是否需要登录或者更新设备
                        boolean relogin = needsRelogin(config.title);
                        if (relogin) {
                            loginDevice("deviceRegister", request);
                        } else if (!store.isCollected() && allow) {
                            DeviceRequest fingerPrint = store.getFingerPrint();
                            // The upload happens only if the cached fingerprint holds none of the
                            // three identifiers. For example, a cached deviceId "x" with an empty
                            // OAID and IDFA just marks collection done, with no network call.
                            if (TextUtils.isEmpty(fingerPrint.getDeviceId())
                                    && TextUtils.isEmpty(fingerPrint.getOaid())
                                    && TextUtils.isEmpty(fingerPrint.getIdfaId())) {
                                updateDeviceInfo("deviceRegister");
                            } else {
                                store.setCollected(true);
                            }
                        }
                        // The relogin value is returned so onSuccess knows whether the login path
                        // will send the result callback itself.
                        return relogin;
                    }
                }).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean relogin) {
                // On the first successful registration without relogin, onResult(1) is sent here.
                // On the relogin path, loginDevice's onNext sends onResult(2) instead. Later calls
                // skip this because registered is already true.
                if (!registered && !relogin) {
                    if (config.source != null) {
                        config.source.onResult(1);
                    }
                }
                // Set after every successful pass, including the relogin path, and this is what
                // unblocks allowCollectPrivacy. An exception thrown in the map step ends silently
                // in onError and leaves this flag unchanged.
                registered = true;
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * 如果当前存在设备登录数据信息，则直接返回。不存在，则从存储中读取并返回。
     */
    public DeviceUserInfo getUserInfo() {
        // 内存已有，则直接返回
        if (userInfo != null) return userInfo;

        // 否则，从存储中读取、保存到内存中
        userInfo = store.getDeviceInfo();
        // When the store returns null, userInfo stays null and each later call reads the store
        // again.
        return userInfo;
    }

    /**
     * Only moves reportDeviceInfo onto an io thread. Both of its gating checks still apply there.
     */
    public void reportDeviceInfoLater() {
        Single.just(Boolean.TRUE)
                .observeOn(Schedulers.io())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean response) {
                        reportDeviceInfo();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * 上报设备信息和相册名称
     */
    public final void reportDeviceInfo() {
        // Two gates: the privacy flag must be on, and the store must say a refresh is due. Failing
        // either one logs and returns without any network call.
        if (config == null || !config.visible) {
            HttpLog.info(logTag, "not AllowCollectPrivacy");
            return;
        } else if (store == null || !store.shouldRefresh()) {
            HttpLog.info(logTag, "not needReportEvent");
            return;
        }
        // The tracker event fires before the request is built, and whether or not the upload later
        // succeeds.
        DeviceTracker.reportDeviceInfo();
        final ReportRequest reportRequest = new ReportRequest();
        // The device info map is sent as a JSON string alongside the album name read from the app
        // context.
        reportRequest.setDeviceInfo(new Gson().toJson(DeviceInfoHelper.getDeviceInfo()));
        reportRequest.setAlbumName(AlbumNameProvider.get(HttpCore.getContext()));
        // The outcome is only logged. There is no retry and no state change on success or failure.
        DeviceApiProxy.reportDeviceInfo(reportRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        HttpLog.info(logTag, "reportDeviceInfo Success = " + new Gson().toJson(reportRequest));
                        new Gson().toJson(baseResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        HttpLog.debug(logTag, "reportDeviceInfo onError = " + new Gson().toJson(reportRequest));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 注销设备，完成后清除本地设备信息并回调
     */
    public void unbindDevice(final DeviceCallback callback) {
        // The unbind call sends the cached fingerprint request.
        DeviceRequest request = store.getFingerPrint();
        DeviceApiProxy.unbindDevice(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse applyResponse) {
                        // Local state is cleared on success and, below, on error too, so a
                        // non-null callback gets onSuccess either way.
                        clearDevice(callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 失败时同样清除本地设备信息
                        clearDevice(callback);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public final void clearDevice(final DeviceCallback callback) {
        // The identifiers are reported before store.clear, while they can still be read.
        DeviceRequest request = store.getFingerPrint();
        if (null != request) {
            DeviceTracker.reportIds(request.getUuid(), request.getDeviceId(), request.getIdfaId());
        }
        store.clear();
        // Setting this to null makes the next getUserInfo read from the store instead of returning
        // the old record.
        userInfo = null;
        if (null != callback) callback.onSuccess();
    }

    /**
     * 用于上传设备信息
     */
    public void updateDeviceInfo(final String reason) {
        // Skips when an upload is already running or identifiers are already marked collected.
        if (updating || store.isCollected()) return;
        updating = true;
        final DeviceUserInfo info = getUserInfo();

        final DeviceRequest params = new DeviceRequest();

        // The provider must load before its static oaid field is read.
        OaidProvider.load(HttpCore.getContext());
        params.setOaid(OaidProvider.oaid);
        params.setDeviceId(DeviceInfoHelper.getDeviceId());
        params.setIdfaId(DeviceInfoHelper.getIdfaId());

        // When all three identifiers are empty, nothing is sent. Collection is marked done so
        // later calls stop trying, and error code -888 is reported with the reason.
        if (TextUtils.isEmpty(params.getOaid()) && TextUtils.isEmpty(params.getDeviceId()) && TextUtils.isEmpty(params.getIdfaId())) {
            HttpLog.info(logTag, "deviceInfoUpdate params null = ");
            updating = false;
            store.setCollected(true);
            DeviceTracker.reportError(params, -888, reason, null);
            return;
        }

        // retry(1) resubscribes once on error, so there are at most two attempts.
        DeviceApiProxy.updateDeviceInfo(params)
                .retry(1L)
                .observeOn(Schedulers.io())
                .map(new Function<DeviceInfoResponse, DeviceUserInfo>() {
                    @Override
                    public DeviceUserInfo apply(DeviceInfoResponse deviceInfoResponse) throws Exception {
                        // The response code is reported before the success check, so failed
                        // responses are tracked too.
                        DeviceTracker.reportError(params, deviceInfoResponse.code, reason, null);

                        if (!deviceInfoResponse.success) {
                            throw new Exception("deviceInfoUpdate errorCode=" + deviceInfoResponse.code + ",msg=" + deviceInfoResponse.message);
                        }

                        // The new identifiers are merged into the cached fingerprint rather than
                        // replacing it, so its uuid and other fields are kept.
                        DeviceRequest request = store.getFingerPrint();
                        request.setOaid(params.getOaid());
                        request.setDeviceId(params.getDeviceId());
                        request.setIdfaId(params.getIdfaId());
                        store.saveFingerPrint(request);
                        // Collection is marked done only after the server reports success.
                        store.setCollected(true);

                        HttpLog.info(logTag, "allowCollectPrivacy deviceInfoUpdate Request Success = " + new Gson().toJson(request));
                        new Gson().toJson(info);
                        return info;
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new Observer<DeviceUserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // no-op
                    }

                    @Override
                    public void onNext(DeviceUserInfo baseResponse) {
                        // The updating flag is cleared here and in onError, so a finished attempt
                        // always allows the next one.
                        updating = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        updating = false;

                        String requestJson = new Gson().toJson(params);
                        // Network failures after the retry, and the exception thrown for a failed
                        // response, all end here and are reported with code -999.
                        DeviceTracker.reportError(params, -999, reason, null);
                        HttpLog.debug(logTag, "allowCollectPrivacy deviceInfoUpdate Request onError = " + requestJson);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 登录设备，成功后保存设备请求参数和设备登录信息
     */
    public void loginDevice(final String reason, final DeviceRequest request) {
        // The check and the set happen under one lock, so only one login is in flight. A second
        // caller returns at once and its request is discarded.
        synchronized (this) {
            if (working) {
                HttpLog.info("AppHttpCore", logTag + " isWorking");
                return;
            }
            working = true;
        }

        // The flag is captured once, so the stored collected value and both tracker reports use
        // the value from the moment the login started.
        final boolean visible = config.visible;
        DeviceApiProxy.deviceLogin(request)
                .retry(1L)
                .observeOn(Schedulers.io())
                .map(new Function<DeviceInfoResponse, DeviceUserInfo>() {
                    @Override
                    public DeviceUserInfo apply(DeviceInfoResponse deviceInfoResponse) throws Exception {
                        if (!deviceInfoResponse.success) {
                            throw new Exception("Device Login Failed errorCode=" + deviceInfoResponse.code + ",msg=" + deviceInfoResponse.message);
                        }

                        DeviceUserInfo info = new DeviceUserInfo();

                        info.deviceId = deviceInfoResponse.deviceData.duidDigest;
                        info.duid = deviceInfoResponse.deviceData.duid;
                        // This stored zone is what needsRelogin later compares with the current
                        // config.title.
                        info.zoneCode = config.title;
                        info.lastRequestTime = System.currentTimeMillis();
                        info.deviceModel = DeviceUserInfo.getDeviceModel();
                        info.matchType = deviceInfoResponse.deviceData.matchType;
                        info.registerDuration = deviceInfoResponse.deviceData.registerDuration;
                        info.registerTime = deviceInfoResponse.deviceData.registerTime;
                        // The in-memory record is replaced on the io thread, before the
                        // main-thread onNext reads it.
                        userInfo = info;

                        store.saveFingerPrint(request);
                        store.saveDeviceInfo(info);
                        // A login made without identifiers leaves collected false, so
                        // updateDeviceInfo can still upload them later.
                        store.setCollected(visible);

                        HttpLog.info(logTag, "deviceLogin Success = " + new Gson().toJson(deviceInfoResponse));
                        new Gson().toJson(info);
                        new Gson().toJson(request);
                        return info;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceUserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeviceUserInfo userInfo) {
                        int matchType = -1;
                        // The manager's field is read here, not the shadowing parameter. -1 is
                        // used when it is null.
                        if (DeviceLoginManager.this.userInfo != null) {
                            matchType = DeviceLoginManager.this.userInfo.matchType;
                        }
                        DeviceTracker.reportCollect(request, visible, matchType, reason, null);
                        // The working flag is cleared on both success and error, which lets the
                        // next loginDevice call proceed.
                        working = false;
                        if (config.source != null) {
                            config.source.onResult(2);
                        }

                        // 登录设备成功后通知上报管理
                        DeviceReportManager.getInstance().onDeviceLogin();
                    }

                    @Override
                    public void onError(Throwable e) {
                        DeviceTracker.reportCollect(request, visible, -1, reason, e);
                        HttpLog.warning(logTag, "deviceLogin onError = ", e);
                        working = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Three checks run in order, and the first match reports its reason and returns true. For
     * example, a saved zone "A" against a current zone "B" returns true with "SwitchZone".
     */
    public boolean needsRelogin(String currentZone) {
        DeviceUserInfo device = getUserInfo();
        //设备信息为null
        if (device == null || TextUtils.isEmpty(device.deviceId)) {
            DeviceTracker.reportCheckResult(true, "DeviceUserInfo is null,Need Login");
            return true;
        }

        //当前设备Model为空，且保存的Model为空或与当前不符
        if (TextUtils.isEmpty(DeviceUserInfo.getDeviceModel())) {
            if (TextUtils.isEmpty(device.deviceModel)
                    || !device.deviceModel.equals(DeviceUserInfo.getDeviceModel())) {
                DeviceTracker.reportCheckResult(true, "ModelChange");
                DeviceTracker.reportMismatch(device.deviceModel, DeviceUserInfo.getDeviceModel());
                return true;
            }
        }

        //设备区域为null，或者与当前区域不同
        if (TextUtils.isEmpty(device.zoneCode) || !device.zoneCode.equals(currentZone)) {
            DeviceTracker.reportCheckResult(true, "SwitchZone");
            return true;
        }
        // Reached only when a record with a device id exists and its zone matches the current one.
        HttpLog.info("AppHttpCore", logTag + " device.zone = " + device.zoneCode + ",currentZone = " + currentZone);
        return false;
    }

    /**
     * Hardware identifiers are added only while privacy collection is allowed. The uuid, optional
     * ids, country code and device info are added every time.
     */
    public final DeviceRequest newRequest() {
        final DeviceRequest request = new DeviceRequest();
        //仅在允许收集隐私时添加设备标识
        if (config != null && config.visible) {
            OaidProvider.load(HttpCore.getContext());
            request.setOaid(OaidProvider.oaid);
            request.setDeviceId(DeviceInfoHelper.getDeviceId());
            request.setIdfaId(DeviceInfoHelper.getIdfaId());
        }
        request.setUuid(getUuid());
        Context context = HttpCore.getContext();
        // Each optional id is fetched in its own try block, so a failure leaves only that field
        // unset and does not block the other.
        try {
            request.setUtdid(UTDevice.getUtdid(context));
        } catch (Throwable e) {
            // 获取失败时忽略
        }
        try {
            request.setAppsflyerId(AppsFlyerLib.getInstance().getAppsFlyerUID(context));
        } catch (Throwable e) {
            // 获取失败时忽略
        }
        // config is dereferenced without a check here, so init must have set it first.
        request.setCountryCode(config.path);
        request.setDeviceInfo(new Gson().toJson(DeviceInfoHelper.getDeviceInfo()));
        return request;
    }
}
