/*
 * Configures the behaviour-logging SDK for the application, gating collection on the privacy state
 * reported by RouterAppNoLazyFramework. initLogging builds one argument map (the ALI keys plus the
 * channel app key read from AppConfig2) and one EnableConfig, optionally adds a KakaConfig, and
 * passes both to UserBehaviorLog.setInitParam. When privacy is not yet accepted, it also queues a
 * main-thread task on PrivacyTaskManager that sets the flags and calls setInitParam again. That
 * task holds the same map and config objects, so it sees every change made to them later in
 * initLogging, including kaka_config and enableKakaAnalysis. Finally it turns debug output off and
 * registers the device id as the account when that id is positive.
 */
package com.selterel.module.app.fragment;

import android.app.Application;
import android.text.TextUtils;

import com.dordeno.vivashow.config.DevConfig;
import com.dordeno.vivashow.task.PrivacyTaskManager;
import com.dordeno.jallarix.common.EnableConfig;
import com.dordeno.jallarix.common.UserBehaviorLog;

import app.config3.AppConfig;
import app.config3.AppConfig2;
import app.config3.PreferenceHelper;

import maps.MapBuilder;

import listener.AppInfo;


import sdk.AnalyticsReporter;
import sdk.KakaConfig;

import java.util.HashMap;

public class UserBehaviorLogInitializer {
	public static final String ALI_APP_KEY = "YOUR_ALI_APP_KEY";
	public static final String ALI_SECRET = "YOUR_ALI_SECRET";

	public static void initLogging(final Application application) {
		// Null when the key is absent; it is still put into argData, and the Kaka branch treats
		// null and empty alike through TextUtils.isEmpty.
		String ximyAppKey = AppConfig2.getString(application, "JallaRix_AppKey", null);
		final HashMap argData = MapBuilder.of("ali_appkey", ALI_APP_KEY,
				"ali_secret", ALI_SECRET);
		argData.put("appkey_channel", ximyAppKey);
		final EnableConfig enableConfig = new EnableConfig();
		if (RouterAppNoLazyFramework.isPrivacyAccepted()) {
			enableConfig.enableFaceBook = true;
			enableConfig.enableAli = false;
		} else {
			// Without accepted privacy both flags start off; the queued task later sets
			// enableFaceBook, repeats setInitParam with collection allowed, and enables Kaka
			// collection if DevConfig.shouldUseKaka holds when it runs.
			enableConfig.enableFaceBook = enableConfig.enableAli = false;
			PrivacyTaskManager.INSTANCE.addMainThreadTask(new Runnable() {
				public void run() {
					enableConfig.enableFaceBook = true;
					enableConfig.enableAli = false;
					if (DevConfig.shouldUseKaka())
						AnalyticsReporter.setCollectEnabled(true);
					UserBehaviorLog.setInitParam(application, argData, enableConfig, null);
					//允许数据上报
					UserBehaviorLog.setAllowCollectPrivacy(true);
				}
			});
		}
		if (DevConfig.shouldUseKaka()) {
			enableConfig.enableKakaAnalysis = true;

			KakaConfig kakaConfig = new KakaConfig();
			kakaConfig.appKey = ALI_APP_KEY;
			kakaConfig.testMode = false;
			// Collection follows the privacy state at this moment; the deferred task above can
			// turn it on afterwards.
			if (RouterAppNoLazyFramework.isPrivacyAccepted()) {
				AnalyticsReporter.setCollectEnabled(true);
			} else {
				AnalyticsReporter.setCollectEnabled(false);
			}
			if (!TextUtils.isEmpty(ximyAppKey)) {
				//渠道号和版本号
				kakaConfig.appKeyChannel = ximyAppKey;
				// The channel code is the characters at index 6 and 7, so a key "ABCDEFGHIJ" gives
				// "GH"; shorter keys fall back to "01" and the key itself is saved to preferences.
				if (ximyAppKey.length() >= 8) {
					kakaConfig.channelCode = ximyAppKey.substring(6, 8);
				} else {
					kakaConfig.channelCode = "01";
					PreferenceHelper.getPrefs("sp_key_report_exception_xy_app_key").
							putString("sp_key_report_exception_xy_app_key", ximyAppKey);
				}
			}
			// Debug is on when either of the two AppConfig flags is set.
			kakaConfig.debug = AppConfig.debugEnabled || AppConfig.fromNotification;
			kakaConfig.productTag = "mAstLite";
			kakaConfig.versionCode = 315;
			kakaConfig.bgStartNotUpload = DevConfig.isBgStartNotUpload();

			// An empty string means no stored id, and then deviceId is left unset.
			String deviceId = PreferenceHelper.getPrefs("device_id").getString("device_id", "");
			if (!TextUtils.isEmpty(deviceId)) {
				kakaConfig.deviceId = deviceId;
			}
			// Putting the config into argData is the only way it reaches setInitParam below.
			argData.put("kaka_config", kakaConfig);
		} else {
			enableConfig.enableKakaAnalysis = false;
		}

		// 初始化统计
		UserBehaviorLog.setInitParam(application, argData, enableConfig, null);
		UserBehaviorLog.setDebugMode(false);
		UserBehaviorLog.setLoggerDebug(false);
		// The account update is best effort: any exception is swallowed so initialisation still
		// finishes, and zero or negative ids are never sent.
		try {
			long userId = AppInfo.getDeviceIdNotDigest();
			if (userId > 0) {
				UserBehaviorLog.updateAccount(null, userId);
			}
		} catch (Exception e) {
		}
	}
}
