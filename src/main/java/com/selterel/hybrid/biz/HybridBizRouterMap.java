/*
 * Sets up the hybrid H5 layer when the router map is created. onCreate builds nineteen plugin
 * configs and registers each with the HybridExtService instance, then installs a view provider and
 * a log provider. The view provider supplies HybridTitleView, a white title bar with a back icon
 * and a divider. The log provider forwards page events to the user-behavior service. This class
 * keeps no fields of its own; everything it sets up is handed to the service.
 */
package com.selterel.hybrid.biz;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;
import com.selterel.hybrid.biz.plugin.H5AesPlugin;
import com.selterel.hybrid.biz.plugin.H5ContactPlugin;
import com.selterel.hybrid.biz.plugin.H5DownloadPlugin;
import com.selterel.hybrid.biz.plugin.H5MediRpcPlugin;
import com.selterel.hybrid.biz.plugin.H5RpcPlugin;
import com.selterel.hybrid.biz.plugin.H5SharePlugin;
import com.selterel.hybrid.biz.plugin.H5ShortLinkPlugin;
import com.selterel.hybrid.biz.plugin.AdH5Plugin;
import com.selterel.hybrid.biz.plugin.H5CreateApkPlugin;
import com.selterel.hybrid.biz.plugin.H5AppInfoPlugin;
import com.selterel.hybrid.biz.plugin.HybridPluginH;
import com.selterel.hybrid.biz.plugin.ImageBase64Plugin;
import com.selterel.hybrid.biz.plugin.LanguagePlugin;
import com.selterel.hybrid.biz.plugin.LoadingViewPlugin;
import com.selterel.hybrid.biz.plugin.PermissionRequestPlugin;
import com.selterel.hybrid.biz.plugin.RemoteConfigPlugin;
import com.selterel.hybrid.biz.plugin.StartBizPlugin;
import com.selterel.hybrid.biz.plugin.UserBehaviorPlugin;
import com.selterel.hybrid.biz.plugin.ExportResultPlugin;
import com.elnerex.mobile.h5api.api.H5PluginConfig;
import com.elnerex.mobile.h5api.api.H5Title;
import com.elnerex.mobile.h5api.provided.H5LogProvider;
import com.elnerex.mobile.h5api.provided.H5ViewProvider;
import com.elnerex.mobile.h5api.service.HybridExtService;
import com.elnerex.mobile.h5api.view.H5TitleView;
import com.elnerex.mobile.h5core.core.HybridExtServiceImpl;

import appcontext.AppContextHolder;

import app.log.Logger;

import java.util.HashMap;

public class HybridBizRouterMap extends AdvanceRouterMapXML {

    /**
     * Each config carries either a ready plugin instance in h5Plugin or, for the language,
     * user-behavior and app-info plugins, only the class name in className.
     */
    @Override
    public void onCreate() {
        // HybridExtServiceImpl.getInstance supplies the service that receives every config and
        // provider below.
        HybridExtService hybridExtService = HybridExtServiceImpl.getInstance();

        H5PluginConfig creatorConfig = new H5PluginConfig();
        // H5DownloadPlugin, H5ContactPlugin, AdH5Plugin, H5MediRpcPlugin and ExportResultPlugin
        // are built with no argument; every other instance here is built with 0.
        creatorConfig.h5Plugin = new H5RpcPlugin(0);
        H5PluginConfig languageConfig = new H5PluginConfig();
        // Only the class name is given, so no LanguagePlugin is constructed in this method.
        languageConfig.className = LanguagePlugin.class.getName();
        H5PluginConfig userBehaviorPluginConfig = new H5PluginConfig();
        userBehaviorPluginConfig.className = UserBehaviorPlugin.class.getName();
        H5PluginConfig appinfoPluginConfig = new H5PluginConfig();
        appinfoPluginConfig.className = H5AppInfoPlugin.class.getName();
        H5PluginConfig startBizConfig = new H5PluginConfig();
        startBizConfig.h5Plugin = new StartBizPlugin(0);
        H5PluginConfig h5LoadingViewPlugin = new H5PluginConfig();
        h5LoadingViewPlugin.h5Plugin = new LoadingViewPlugin(0);
        H5PluginConfig h5RemoteConfigPlugin = new H5PluginConfig();
        h5RemoteConfigPlugin.h5Plugin = new RemoteConfigPlugin(0);
        H5PluginConfig h5DownloadPlugin = new H5PluginConfig();
        h5DownloadPlugin.h5Plugin = new H5DownloadPlugin();
        H5PluginConfig h5SharePlugin = new H5PluginConfig();
        h5SharePlugin.h5Plugin = new H5SharePlugin(0);

        H5PluginConfig h5PermissionRequestPlugin = new H5PluginConfig();
        h5PermissionRequestPlugin.h5Plugin = new PermissionRequestPlugin(0);

        H5PluginConfig h5AesPlugin = new H5PluginConfig();
        h5AesPlugin.h5Plugin = new H5AesPlugin(0);
        H5PluginConfig h5ContactPlugin = new H5PluginConfig();
        h5ContactPlugin.h5Plugin = new H5ContactPlugin();
        H5PluginConfig h5ShortLinkPlugin = new H5PluginConfig();
        h5ShortLinkPlugin.h5Plugin = new H5ShortLinkPlugin(0);
        H5PluginConfig imageBase64Plugin = new H5PluginConfig();
        imageBase64Plugin.h5Plugin = new ImageBase64Plugin(0);
        H5PluginConfig createApkPlugin = new H5PluginConfig();
        createApkPlugin.h5Plugin = new H5CreateApkPlugin(0);
        H5PluginConfig adH5config = new H5PluginConfig();
        adH5config.h5Plugin = new AdH5Plugin();
        H5PluginConfig hybridPluginHConfig = new H5PluginConfig();
        hybridPluginHConfig.h5Plugin = new HybridPluginH(0);
        H5PluginConfig mediPluginConfig = new H5PluginConfig();
        mediPluginConfig.h5Plugin = new H5MediRpcPlugin();
        H5PluginConfig exportResultConfig = new H5PluginConfig();
        exportResultConfig.h5Plugin = new ExportResultPlugin();

        // A config takes effect here only once passed to addPluginConfig, so a new plugin needs
        // both a config above and a call here. All nineteen are added, in an order slightly
        // different from creation order: language before the RPC plugin, and image Base64 before
        // short link.
        hybridExtService.addPluginConfig(languageConfig);
        hybridExtService.addPluginConfig(creatorConfig);
        hybridExtService.addPluginConfig(userBehaviorPluginConfig);

        hybridExtService.addPluginConfig(appinfoPluginConfig);
        hybridExtService.addPluginConfig(startBizConfig);
        hybridExtService.addPluginConfig(h5LoadingViewPlugin);
        hybridExtService.addPluginConfig(h5RemoteConfigPlugin);
        hybridExtService.addPluginConfig(h5DownloadPlugin);
        hybridExtService.addPluginConfig(h5SharePlugin);
        hybridExtService.addPluginConfig(h5PermissionRequestPlugin);
        hybridExtService.addPluginConfig(h5AesPlugin);
        hybridExtService.addPluginConfig(h5ContactPlugin);
        hybridExtService.addPluginConfig(imageBase64Plugin);
        hybridExtService.addPluginConfig(h5ShortLinkPlugin);
        hybridExtService.addPluginConfig(createApkPlugin);
        hybridExtService.addPluginConfig(adH5config);
        hybridExtService.addPluginConfig(hybridPluginHConfig);
        hybridExtService.addPluginConfig(mediPluginConfig);
        hybridExtService.addPluginConfig(exportResultConfig);

        // Providers are registered with the provider interface's class name as the key.
        hybridExtService.getProviderManager().setProvider(H5ViewProvider.class.getName(),
                new H5ViewProvider() {

                    @Override
                    public H5TitleView createTitleView() {
                        // Built on the application context from AppContextHolder rather than an
                        // activity context, each time a title view is requested.
                        return new HybridTitleView(AppContextHolder.getContext());
                    }

                });

        hybridExtService.getProviderManager().setProvider(H5LogProvider.class.getName(),
                new H5LogProvider() {
                    @Override
                    public void log(String seedId, HashMap<String, String> hashMap) {

                        // Only the seed id is logged, under the fixed tag shown, not the map's
                        // contents.
                        Logger.debug("AdvanceRouterMapXMLV2", " seedId:" + seedId);
                        // Looked up on every event; when no XYUserBehaviorService is registered,
                        // the event is dropped without error.
                        XYUserBehaviorService userBehaviorService = ModuleServiceMgr.getService(XYUserBehaviorService.class);
                        if (userBehaviorService != null) {
                            userBehaviorService.onKVEvent(AppContextHolder.getContext(), seedId, hashMap);
                        }
                    }
                });
    }

    /**
     * Title bar for H5 pages that restyles the widgets H5Title creates, so every statement in the
     * constructor must come after super(context).
     */
    public static class HybridTitleView extends H5Title {

        public HybridTitleView(Context context) {
            super(context);
            isScrollBack = true;
            contentView.setBackgroundColor(Color.WHITE);
            // The back icon drawable is loaded through the application context's resources.
            tvBack.setImageDrawable(AppContextHolder.getContext().getResources().getDrawable(R.drawable.mast_general_back));
            tvTitle.setTextColor(Color.BLACK);
            h5_nav_options.setVisibility(View.GONE);
            titleDivide.setVisibility(View.VISIBLE);
        }

    }
}
