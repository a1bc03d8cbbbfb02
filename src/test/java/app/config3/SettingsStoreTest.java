package app.config3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.privatra.lite.video.editor.App;
import com.privatra.lite.video.editor.MmkvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsetup.AppSetup;

/**
 * The settings store: a value kept through PreferenceHelper is found by a new read under
 * the names its callers use, until removed; the app's own SharedPreferences (App hands every
 * getSharedPreferences to MmkvManager) land in the same store, where PreferenceHelper reads them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsStoreTest {

    @Test
    public void valueKeptAcrossNewReadAndSharedWithAppPreferences() {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initContextAndPreferences(app);

        PreferenceHelper.saveString("system_country", "ID");
        assertEquals("ID", PreferenceHelper.getString("system_country", ""));
        assertEquals("ID", PreferenceHelper.getPreferences("system_country").getString("system_country", ""));
        PreferenceHelper.remove("system_country");
        assertFalse(PreferenceHelper.prefs("system_country").contains("system_country"));

        new App().getSharedPreferences("launch_record", Context.MODE_PRIVATE).edit().putLong("first_open", 42L).apply();
        assertEquals(42L, PreferenceHelper.getLongIn(MmkvManager.mmkvPrefix + "launch_record", "first_open", 0L));
    }
}
