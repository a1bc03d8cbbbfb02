package com.dordeno.engine.component.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.template.XytInstaller;
import appcontext.AppContextHolder;
import com.dordeno.engine.component.template.constants.XytConstant;
import com.dordeno.engine.component.template.db.XytInfoDaoImpl;
import com.dordeno.engine.component.template.model.FromType;
import com.dordeno.engine.component.template.model.XytInfo;

/**
 * The template-root scan the start runs (AssetsCopyManager) over an empty folder
 * ends in success with nothing to install; over a folder holding a template it installs the
 * template into the template database (opened as the engine load opens it), where it is then found
 * by its path, with the id its name carries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateScanTest {

    @Test
    public void scanOfEmptyAndFilledFolders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        XytManager.init(app); // as ESSdkClient.init at the engine load
        File empty = new File(app.getFilesDir(), "templates-empty");
        File filled = new File(app.getFilesDir(), "templates-filled/theme");
        assertTrue(empty.mkdirs() && filled.mkdirs());
        File template = new File(filled, "0x0100000000000123.xyt");
        try (FileOutputStream out = new FileOutputStream(template)) {
            out.write(new byte[]{1, 2, 3});
        }

        int[] emptyResult = scan(empty.getAbsolutePath());
        assertEquals(0, emptyResult[0]);

        int[] filledResult = scan(filled.getParent());
        assertEquals(0, filledResult[0]);
        assertEquals(0x0100000000000123L, XytManager.getXytInfo(template.getAbsolutePath()).ttidLong);
    }

    /**
     * A newer version of an installed template, put again at the same path, replaces the stored
     * record: in the path index and, once the database is opened again, after a restart.
     */
    @Test
    public void newerVersionAtTheSamePathReplacesTheRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        XytManager.init(app);
        File template = new File(app.getFilesDir(), "templates-update/0x0100000000000456.xyt");
        assertTrue(template.getParentFile().mkdirs() && template.createNewFile());
        XytInstaller installer = XytInstaller.getInstance();
        XytInfo first = installer.buildXytInfo(template.getAbsolutePath(), null, FromType.SDCard);
        installer.getDao().insertOrReplaceInTx(Collections.singletonList(first));
        XytInfo newer = installer.buildXytInfo(template.getAbsolutePath(), null, FromType.SDCard);
        newer.version = 2;
        installer.getDao().insertOrReplaceInTx(Collections.singletonList(newer));

        assertEquals(2, XytManager.getXytInfo(template.getAbsolutePath()).version);
        assertEquals(2, new XytInfoDaoImpl().queryByPath(template.getAbsolutePath()).version);
    }

    @Test
    public void templateCheckTakesOnlyTemplateFiles() {
        assertTrue(XytConstant.isXyt("/sdcard/templates/0x0100000000000123.xyt"));
        assertFalse(XytConstant.isXyt("/sdcard/templates/pack.zip"));
    }

    /** {0} on success, {code} on failure. */
    private static int[] scan(String folder) throws InterruptedException {
        final int[] result = {-1};
        XytManager.scanTemplateRoot(folder, new XytInstallListener() {
            @Override
            public void onSuccess() {
                result[0] = 0;
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                result[0] = errorCode;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == -1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result;
    }
}
