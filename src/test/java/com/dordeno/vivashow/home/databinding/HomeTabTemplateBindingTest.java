package com.dordeno.vivashow.home.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;

import androidx.databinding.DataBindingUtil;

import com.dordeno.vivashow.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Issue 5: the home feed's layout inflates through DataBindingUtil (as BaseBindingFragment does for
 * HomeFragment), which finds its binding through androidx.databinding.DataBinderMapperImpl and the
 * module mappers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeTabTemplateBindingTest {

    @Test
    public void homeTabLayoutInflatesToItsBinding() {
        Application app = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
        Object binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_tab_template, null, false);
        assertTrue(binding instanceof FragmentHomeTabTemplateBinding);
        FragmentHomeTabTemplateBinding home = (FragmentHomeTabTemplateBinding) binding;
        assertSame(home.getRoot(), home.rootLayout);
        assertNotNull(home.viewPagerTemplate);
        assertSame(home, DataBindingUtil.getBinding(home.getRoot()));
    }
}
