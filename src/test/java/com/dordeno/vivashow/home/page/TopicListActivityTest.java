/*
 * Opens TopicListActivity for a group code against the local server, then reads the header texts,
 * the list's TemplateAdapter and the empty picture's visibility. The known group "2001" must show
 * its title, intro and two templates in the server's order with the empty picture gone; the
 * unknown "9999" must show no templates and the picture.
 */
package com.dordeno.vivashow.home.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.home.R;
import com.dordeno.vivashow.home.adapter.TemplateAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import testsetup.AppSetup;

/**
 * The topic list (route home/TopicListActivity, extra "groupCode") shows the topic
 * group's title and intro and the group's templates from the local server; a group the server
 * does not know shows the empty picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopicListActivityTest {

    /**
     * Shared by both tests: it always idles the main looper for all 200 rounds of 25 ms, about
     * five seconds, instead of stopping on a condition, so a filled and an empty answer get the
     * same time to arrive.
     */
    private static TopicListActivity open(String groupCode) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        Intent intent = new Intent(app, TopicListActivity.class).putExtra("groupCode", groupCode);
        ActivityController<TopicListActivity> controller = Robolectric.buildActivity(TopicListActivity.class, intent);
        // Set before setup so the layout inflated in onCreate uses the app theme.
        controller.get().setTheme(R.style.AppTheme);
        TopicListActivity activity = controller.setup().get();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return activity;
    }

    @Test
    public void showsTheTopicGroupsTemplates() throws Exception {
        TopicListActivity activity = open("2001");
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Read once: the test expects the adapter to be attached by now, and later counts come
        // from this same instance.
        TemplateAdapter adapter = (TemplateAdapter) list.getAdapter();
        // Waits up to another 200 rounds of 25 ms while the title is still empty, in case the
        // group's header lands after open's fixed wait.
        for (int i = 0; i < 200 && ((TextView) activity.findViewById(R.id.tv_title)).getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("Birthday Party", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Everything for a birthday", ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString());
        // Exactly two templates, the first and second checked by ttid in order.
        assertEquals(2, adapter.getRealItemCount());
        assertEquals("0x0500000000100001", adapter.getTemplate(0).getTtid());
        assertEquals("0x0500000000100005", adapter.getTemplate(1).getTtid());
        // With templates present, the empty picture is GONE, not just invisible.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_list_empty).getVisibility());
    }

    @Test
    public void unknownTopicShowsTheEmptyPicture() throws Exception {
        TopicListActivity activity = open("9999");
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Cast with no null check: an unknown group still gets an adapter, only an empty one.
        assertEquals(0, ((TemplateAdapter) list.getAdapter()).getRealItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_list_empty).getVisibility());
    }
}
