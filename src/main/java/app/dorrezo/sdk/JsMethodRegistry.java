package app.dorrezo.sdk;

import com.dorrezo.space.web.JsMethods;

public class JsMethodRegistry {

    public static void registerJsMethods() {
        JsMethods.addJsMethodHandler("getBasicFields", new GetBasicFieldsHandler(0));
        JsMethods.addJsMethodHandler("getPlacement", new GetPlacementHandler(0));
        JsMethods.addJsMethodHandler("getOfferWallPid", new GetOfferWallPidHandler(0));
        JsMethods.addJsMethodHandler("pushEvent", new PushEventHandler(0));
        JsMethods.addJsMethodHandler("setCloseVisible", new JsCallHandler(0));
        JsMethods.addJsMethodHandler("isResumed", new JsEventHandler(0));
        JsMethods.addJsMethodHandler("close", new CloseHandler(0));
        JsMethods.addJsMethodHandler("", new AuxiliaryJsHandler(0));
        JsMethods.addJsMethodHandler("openInteractive", new OpenInteractiveHandler(0));
        JsMethods.addJsMethodHandler("pageError", new PageErrorHandler(0));
        JsMethods.addJsMethodHandler("getInstalledApp", new JsReportHandler(0));
        JsMethods.addJsMethodHandler("getConfigs", new GetConfigsHandler(0));
        JsMethods.addJsMethodHandler("setConfigs", new SetConfigsHandler(0));
        JsMethods.addJsMethodHandler("getHostApp", new GetHostAppHandler(0));
        JsMethods.addJsMethodHandler("checkPermissions", new CheckPermissionsHandler(0));
        JsMethods.addJsMethodHandler("grantPermission", new GrantPermissionHandler(0));
        JsMethods.addJsMethodHandler("onOwTaskCreated", new OwTaskCreatedHandler(0));
        JsMethods.addJsMethodHandler("getAppUsage", new AppUsageHandler(0));
        JsMethods.addJsMethodHandler("openPermissionSettings", new OpenPermissionSettingsHandler(0));
        JsMethods.addJsMethodHandler("onUserInteraction", new UserInteractionHandler(0));
        JsMethods.addJsMethodHandler("sendRequest", new SendRequestHandler(0));
        JsMethods.addJsMethodHandler("saveFiles", new SaveFilesHandler(0));
        JsMethods.addJsMethodHandler("hasMethod", new HasMethodHandler(0));
        JsMethods.addJsMethodHandler("openMarket", new OpenMarketHandler(0));
        JsMethods.addJsMethodHandler("share", new ShareHandler(0));
        JsMethods.addJsMethodHandler("isDebug", new IsDebugHandler(0));
        JsMethods.addJsMethodHandler("loadWebView", new LoadWebViewHandler(0));
        JsMethods.addJsMethodHandler("showWebView", new JsDispatchHandler(0));
        JsMethods.addJsMethodHandler("vibrate", new VibrateHandler(0));
        JsMethods.addJsMethodHandler("cancelVibrate", new CancelVibrateHandler(0));
        JsMethods.addJsMethodHandler("registerShakeListener", new RegisterShakeListenerHandler(0));
        JsMethods.addJsMethodHandler("unregisterShakeListener", new ShowPlacementJsHandler(0));
        JsMethods.addJsMethodHandler("getExtras", new ShowOfferJsHandler(0));
        JsMethods.addJsMethodHandler("getStatusBarHeight", new ShowRewardJsHandler(0));
    }
}
