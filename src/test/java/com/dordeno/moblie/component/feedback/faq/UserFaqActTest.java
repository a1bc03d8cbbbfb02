/*
 * Follows the path from FeedbackLauncher to the FAQ page and checks the list the page builds from
 * the local server's FAQ data. The launch intent is captured from a host activity and replayed
 * into UserFaqAct. The test then runs the main looper until the adapter holds data, compares the
 * titles of the categories and questions in order, and taps the first header to fold it. The
 * server starts once for the class, before the page asks it for data.
 */
package com.dordeno.moblie.component.feedback.faq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.dordeno.moblie.component.feedback.FeedbackLauncher;

import java.util.ArrayList;
import java.util.List;

import appcontext.AppContextHolder;
import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The FAQ page Settings opens: the help page lists the FAQ of the server by
 * category, the questions category unfolded; a tap on its header folds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserFaqActTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void listsFaqByCategoryAndFolds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Robolectric records the intent this call starts instead of launching it, so it is read
        // back from the host here.
        FeedbackLauncher.INSTANCE.openUserFaq(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(UserFaqAct.class.getName(), started.getComponent().getClassName());

        ActivityController<UserFaqAct> controller = Robolectric.buildActivity(UserFaqAct.class, started).setup();
        UserFaqAct activity = controller.get();
        RecyclerView list = activity.binding.recyclerView;
        long end = System.currentTimeMillis() + 10_000;
        // Loading is asynchronous, so the loop idles the looper and sleeps until data arrives or
        // 10 s pass. An empty list after that fails the title check.
        while (System.currentTimeMillis() < end && activity.listAdapter.getData().isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(List.of(app.getString(com.dordeno.moblie.component.feedback.R.string.qv_faq_title_question),
                        "How do I remove the watermark?", "Where are my videos saved?",
                        app.getString(com.dordeno.moblie.component.feedback.R.string.qv_faq_title_course)),
                titles(activity.listAdapter.getData()));

        // the header folds its questions away
        list.measure(0, 0);
        // The list is laid out at 1080x1920 by hand so that it creates view holders; without a
        // layout, findViewHolderForAdapterPosition would return null.
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Four entries minus the two questions under the first header leave two.
        assertEquals(2, activity.listAdapter.getData().size());
        controller.pause().stop().destroy();
    }

    private static List<String> titles(List<BaseNode> nodes) {
        List<String> titles = new ArrayList<>();
        for (BaseNode node : nodes) {
            // Every node is treated as either a category or a question, so any other node type
            // would fail the cast.
            titles.add(node instanceof FaqCategoryItem ? ((FaqCategoryItem) node).getTitle() : ((FaqQuestionItem) node).getTitle());
        }
        return titles;
    }
}

