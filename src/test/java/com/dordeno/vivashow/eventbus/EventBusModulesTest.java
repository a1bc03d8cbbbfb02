/*
 * Checks that each module of EventBusModules has its own bus. A subscriber registered on the
 * global bus and one on the home bus each receive what is posted on their own bus, and a post on
 * the global bus never reaches the home subscriber. The buses come from static getters, so a
 * registration would outlast the test if left in place. The finally block removes both
 * registrations, and the last check proves that a removed subscriber gets nothing more.
 */
package com.dordeno.vivashow.eventbus;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventBusModulesTest {

    /** As MainActivity and the other screens subscribe: on the main thread. */
    public static class MainThreadSubscriber {
        /**
         * Last event delivered to this subscriber; it stays null until the first delivery.
         */
        NeedBackToHomeEvent received;

        /**
         * The test posts from the main thread, so EventBus calls a MAIN subscriber directly inside
         * post(), and the assertions need no looper idling.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(NeedBackToHomeEvent event) {
            received = event;
        }
    }

    /** As TemplateVVCEditorFragment and LocalMastFragment subscribe: plain @Subscribe. */
    public static class PostingSubscriber {
        TextHolder received;

        @Subscribe
        public void onEvent(TextHolder event) {
            received = event;
        }
    }

    @Test
    public void postReachesSubscriberOfEachKindOnItsModuleBus() {
        MainThreadSubscriber global = new MainThreadSubscriber();
        PostingSubscriber home = new PostingSubscriber();
        EventBusModules.getGlobalBus().register(global);
        EventBusModules.getHomeBus().register(home);
        try {
            NeedBackToHomeEvent event = NeedBackToHomeEvent.newInstance("setting");
            // Posting through getBus(GLOBAL_MODULE) and then receiving on the subscriber
            // registered via getGlobalBus() shows that both calls give the same bus.
            EventBusModules.getBus(EventBusModules.GLOBAL_MODULE).post(event);
            TextHolder text = new TextHolder();
            EventBusModules.getHomeBus().post(text);

            assertEquals(event, global.received);
            assertEquals(text, home.received);

            // Each module has its own bus: a post on the global bus does not reach the home bus.
            EventBusModules.getGlobalBus().post(new TextHolder());
            assertEquals(text, home.received);
        } finally {
            EventBusModules.getGlobalBus().unregister(global);
            EventBusModules.getHomeBus().unregister(home);
        }
        // The value kept before the unregistered post; unchanged after it, it proves delivery has
        // stopped.
        NeedBackToHomeEvent last = global.received;
        EventBusModules.getGlobalBus().post(NeedBackToHomeEvent.newInstance("after"));
        assertEquals(last, global.received);
    }
}
