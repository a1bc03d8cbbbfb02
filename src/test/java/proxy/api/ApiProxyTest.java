/*
 * Checks that ApiProxy.request with a path lacking its leading slash still reaches
 * "/api/rest/device/report" on the local server, by counting that path's received requests before
 * and after one blocking POST.
 */
package proxy.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.request2.RequestCallback;
import com.dordeno.mobile.platform.api.MethodType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import http.core.HttpCore;
import localserver.LocalServer;
import network.NetRemoteConfig;
import testsetup.AppSetup;

/** A proxied request goes to its path on the server that serves it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiProxyTest {

    @Test
    public void aPathWithoutLeadingSlashReachesThatPath() {
        LocalServer server = AppSetup.initForLocalServer(RuntimeEnvironment.getApplication());
        // as App.initHttpCore: every path on the release server
        HttpCore.setRequestListener(path -> new RequestCallback.ServerConfig(NetRemoteConfig.getInstance().getReleaseBaseUrl(), "US"));
        // The server may outlive this test and already hold earlier requests, so the check is on
        // the increase and not the total.
        int before = server.received("/api/rest/device/report").size();

        // onErrorReturnItem turns a failed reply into an item, so blockingFirst returns either way
        // and only the server's count decides the test.
        ApiProxy.request(MethodType.POST, "api/rest/device/report", new JSONObject()).onErrorReturnItem("").blockingFirst();

        assertEquals(before + 1, server.received("/api/rest/device/report").size());
    }
}
