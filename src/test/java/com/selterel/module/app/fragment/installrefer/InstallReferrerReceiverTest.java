package com.selterel.module.app.fragment.installrefer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.IAppFrameworkService;

import org.json.JSONObject;

import testsetup.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Google Play's install-referrer broadcast reaches the manifest's receiver, and
 * the app framework service reads the shared template's attribution from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallReferrerReceiverTest {

    /** Sends Google Play's install-referrer broadcast to this app, as the store does after install. */
    private static void sendReferrer(String referrer) {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initContextAndPreferences(app);
        Intent broadcast = new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName())
                .putExtra("referrer", referrer);
        app.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void referrerBroadcastGivesTheSharedTemplatesAttribution() throws Exception {
        sendReferrer("mediaSource%3Dshare%26campaign%3DtemplateShare%26adset%3D0x0500000000100001");

        IAppFrameworkService service = ModuleServiceMgr.getService(IAppFrameworkService.class);
        JSONObject referrer = service.getInstallReferrerJSONObject();
        assertEquals("share", referrer.getString("mediaSource"));
        assertEquals("templateShare", service.getInstallReferrerCampaign());
        assertEquals("0x0500000000100001", service.getInstallReferrerTTid());
    }

    @Test
    public void referrerWithAPlainPercentSignIsTakenWithoutACrash() throws Exception {
        // a campaign name that ends in a percent sign, not an escape
        sendReferrer("utm_source=partner&utm_campaign=spring_sale_20%");

        IAppFrameworkService service = ModuleServiceMgr.getService(IAppFrameworkService.class);
        assertEquals("", service.getInstallReferrerJSONObject().optString("mediaSource"));
    }
}
