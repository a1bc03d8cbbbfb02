/*
 * Binds JavaScript method names to native handlers in one static table. Each name maps to one of
 * two kinds of handler. The first is a method reference to a static JsApiHandlers method taking
 * (controller, params, callbackId). The second is a small JsMethodHandler class that forwards to
 * such a method. Web pages can reach only the names registered here, so adding a bridge call means
 * adding a line below with a handler of that shape.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.JsMethods;

public class JsMethodRegistry {

    /**
     * Must run before any page calls into the bridge, or those names will have no handler to
     * dispatch to.
     */
    public static void registerJsMethods() {
        // Method references work here because each target has the same parameters as
        // JsMethodHandler.handle.
        JsMethods.addJsMethodHandler("getBasicFields", JsApiHandlers::getSystemInfo);
        JsMethods.addJsMethodHandler("getPlacement", new GetPlacementJsHandler(0));
        JsMethods.addJsMethodHandler("getOfferWallPid", new GetOfferWallPidHandler(0));
        JsMethods.addJsMethodHandler("pushEvent", JsApiHandlers::reportEvent);
        JsMethods.addJsMethodHandler("setCloseVisible", new SetCloseVisibleHandler(0));
        JsMethods.addJsMethodHandler("isResumed", new IsResumedHandler(0));
        JsMethods.addJsMethodHandler("close", JsApiHandlers::closeController);
        JsMethods.addJsMethodHandler("", new SaveSettingsHandler(0));
        JsMethods.addJsMethodHandler("openInteractive", JsApiHandlers::openDorrezoWebActivity);
        JsMethods.addJsMethodHandler("pageError", JsApiHandlers::setPagerError);
        JsMethods.addJsMethodHandler("getInstalledApp", new GetInstalledAppHandler(0));
        JsMethods.addJsMethodHandler("getConfigs", JsApiHandlers::getSpValues);
        JsMethods.addJsMethodHandler("setConfigs", JsApiHandlers::putSpValues);
        JsMethods.addJsMethodHandler("getHostApp", new GetAppInfoHandler(0));
        JsMethods.addJsMethodHandler("checkPermissions", new CheckPermissionsHandler(0));
        JsMethods.addJsMethodHandler("grantPermission", new RequestPermissionHandler(0));
        JsMethods.addJsMethodHandler("onOwTaskCreated", new SaveOfferTaskHandler(0));
        // getAppUsage, openPermissionSettings, isDebug, loadWebView, openMarket and share go
        // through the forwarding classes shown in this package.
        JsMethods.addJsMethodHandler("getAppUsage", new AppUsageHandler(0));
        JsMethods.addJsMethodHandler("openPermissionSettings", new OpenPermissionSettingsHandler(0));
        JsMethods.addJsMethodHandler("onUserInteraction", JsApiHandlers::putPlacementString);
        JsMethods.addJsMethodHandler("sendRequest", new RequestHttpHandler(0));
        JsMethods.addJsMethodHandler("saveFiles", new ProcessFilesHandler(0));
        JsMethods.addJsMethodHandler("hasMethod", new HasJsMethodHandler(0));
        JsMethods.addJsMethodHandler("openMarket", new OpenMarketHandler(0));
        JsMethods.addJsMethodHandler("share", new ShareHandler(0));
        JsMethods.addJsMethodHandler("isDebug", new IsDebugHandler(0));
        JsMethods.addJsMethodHandler("loadWebView", new LoadWebViewHandler(0));
        JsMethods.addJsMethodHandler("showWebView", new ShowWebViewHandler(0));
        JsMethods.addJsMethodHandler("vibrate", new VibrateHandler(0));
        JsMethods.addJsMethodHandler("cancelVibrate", new CancelVibrateHandler(0));
        JsMethods.addJsMethodHandler("registerShakeListener", new RegisterShakeListenerHandler(0));
        JsMethods.addJsMethodHandler("unregisterShakeListener", new UnregisterShakeListenerHandler(0));
        JsMethods.addJsMethodHandler("getExtras", new GetExtrasHandler(0));
        JsMethods.addJsMethodHandler("getStatusBarHeight", new GetStatusBarHeightHandler(0));
    }
}
