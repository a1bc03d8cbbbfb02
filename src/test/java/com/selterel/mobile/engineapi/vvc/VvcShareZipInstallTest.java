/*
 * Writes a zip whose only entry is project.prj and asks the VVC editor service, found through
 * ModuleServiceMgr, to install it. The main looper is polled for up to ten seconds until one of
 * the callbacks has fired. The test expects the failure path, with its exact message, and no
 * loaded project.
 */
package com.selterel.mobile.engineapi.vvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProject;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProjectLoadCallback;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.engine.IVvcEditorService;

import app.storage.StoragePaths;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appcontext.AppContextHolder;

/**
 * A shared VVC project zip is unpacked and its config looked up before the engine is asked; a zip
 * without its config.json entry fails there and the caller hears the failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VvcShareZipInstallTest {

    @Test
    public void zipWithoutConfigFails() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        StoragePaths.getInstance().initPaths(RuntimeEnvironment.getApplication()); // as HomePresenter does
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.zip");
        // The zip holds a single four-byte project.prj entry and no config.json.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("project.prj"));
            out.write("QPRJ".getBytes("UTF-8"));
            out.closeEntry();
        }

        // One-element arrays let the anonymous callback hand its result back to the polling loop.
        final Throwable[] failure = {null};
        final IVVCProject[] loaded = {null};
        IVvcEditorService service = ModuleServiceMgr.getService(IVvcEditorService.class);
        service.installSharePrjZip(null, zip.getAbsolutePath(), zip.getParent(), "shared", new IVVCProjectLoadCallback() {
            @Override
            public void onSuccess(IVVCProject project) {
                loaded[0] = project;
            }

            @Override
            public void onFailure(Throwable throwable) {
                failure[0] = throwable;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        // The loop ends on the first callback of either kind, or at the 10 s deadline. After a
        // timeout both are still null and assertNotNull fails.
        while (failure[0] == null && loaded[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertNull(loaded[0]);
        assertNotNull(failure[0]);
        // The message must match exactly, which ties the failure to the missing config lookup
        // rather than to some other step.
        assertEquals("configInfo is null!", failure[0].getMessage());
    }
}
