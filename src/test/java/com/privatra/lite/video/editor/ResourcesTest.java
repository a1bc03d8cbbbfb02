package com.privatra.lite.video.editor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import com.privatra.lite.video.editor.databinding.ActivitySplashBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    @Test
    public void splashLayoutInflatesWithTheViewsItsBindingFinds() {
        ActivitySplashBinding binding =
                ActivitySplashBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        assertSame(binding.getRoot(), binding.rootContainer);
        assertNotNull(binding.advertiseImage);
        assertNotNull(binding.advertiseTimeoutText);
        assertNotNull(binding.frameContent);
        assertNotNull(binding.logoImage);
    }
}
