/*
 * Builds a VidTemplate carrying only a code and title, passes it to PreviewRecommendActivity in
 * the intent, and waits up to ten seconds for the list's TemplateAdapter to hold items. The local
 * server's answer decides the result: exactly one related template, checked by its ttid.
 */
package com.dordeno.vivashow.home.page;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.home.R;
import com.dordeno.vivashow.home.adapter.TemplateAdapter;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import testsetup.AppSetup;

/**
 * The similar-templates page (route home/PreviewRecommendActivity, extra
 * "extra_template") lists the local server's templates related to the one passed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreviewRecommendActivityTest {

    @Test
    public void listsTheTemplatesRelatedToTheOnePassed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);

        // Only ttid, template code and title are filled in; every other field keeps its default.
        VidTemplate shown = new VidTemplate();
        shown.setTtid("0x0500000000100001");
        shown.setTemplateCode("0x0500000000100001");
        shown.setTitle("Birthday Wishes");
        Intent intent = new Intent(app, PreviewRecommendActivity.class).putExtra("extra_template", shown);
        ActivityController<PreviewRecommendActivity> controller = Robolectric.buildActivity(PreviewRecommendActivity.class, intent);
        // The theme is set on the still unbuilt activity so that setup's onCreate inflates the
        // layout with it.
        controller.get().setTheme(R.style.AppTheme);
        PreviewRecommendActivity activity = controller.setup().get();
        // The page attaches its list's adapter when the server's answer arrives.
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The null check must come first: the adapter is absent until the answer arrives, and
        // calling getRealItemCount on null would throw.
        AppSetup.idleUntil(() -> list.getAdapter() != null && ((TemplateAdapter) list.getAdapter()).getRealItemCount() > 0, 10000);
        TemplateAdapter adapter = (TemplateAdapter) list.getAdapter();
        // "Birthday Countdown" is the one other template sharing a keyword ("birthday").
        assertEquals(1, adapter.getRealItemCount());
        // Position 0 holds the single related template.
        assertEquals("0x0500000000100005", adapter.getTemplate(0).getTtid());
    }
}
