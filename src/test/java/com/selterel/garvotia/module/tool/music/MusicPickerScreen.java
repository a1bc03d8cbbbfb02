/*
 * Sets up the music picker for tests, and the constructor does every step in order. It builds and
 * themes a host activity, asks the music service to start the picker, and drains the looper. It
 * then takes the recorded intent, builds and themes the picker activity, finds its fragment, and
 * reads the fragment's private presenter by reflection. Tests then call await to pump the main
 * thread, onlineNames to read the search list, deliverResult to send the picker's result back to
 * the host, and close to tear both activities down. Every field is final and set once in the
 * constructor.
 */
package com.selterel.garvotia.module.tool.music;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2;
import com.lorlavia.mobile.tools.service.music.MusicSelectListener;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.selterel.garvotia.module.tool.music.adapter.TopMusicAdapter;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.presenter.impl.TopMusicSelectPresenterImp;
import com.selterel.garvotia.module.tool.music.ui.impl.TopMusicSelectActivity;
import com.selterel.garvotia.module.tool.music.ui.impl.TopMusicSelectFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The music picker as the editors open it: IMusicSelectService2.startTopMusicSelectActivity from a
 * host activity (10 s to 30 s clips, lyric editor), then the picker activity that starts.
 */
final class MusicPickerScreen {

    final ActivityController<FragmentActivity> host;
    final Intent intent;
    /**
     * Built from the intent the host recorded, so the picker gets the extras the service put in.
     */
    final ActivityController<TopMusicSelectActivity> picker;
    final TopMusicSelectFragment fragment;
    final TopMusicSelectPresenterImp presenter;

    MusicPickerScreen(MusicSelectListener listener) throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup because views are inflated during onCreate.
        host.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        host.setup();
        // The listener passed here is the one that receives the result later through
        // deliverResult.
        ModuleServiceMgr.getService(IMusicSelectService2.class).startTopMusicSelectActivity(
                host.get(), true, EditorType.Lyric, "test", 10_000, 30_000, listener);
        // Runs work posted to the main looper, so the service's start has been recorded before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        intent = shadowOf(host.get()).getNextStartedActivity();
        assertNotNull(intent);
        picker = Robolectric.buildActivity(TopMusicSelectActivity.class, intent);
        picker.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        picker.setup();
        TopMusicSelectFragment found = null;
        // If more than one fragment matched, the last one is kept.
        for (Fragment f : picker.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof TopMusicSelectFragment) {
                found = (TopMusicSelectFragment) f;
            }
        }
        assertNotNull("no music picker fragment", found);
        fragment = found;
        // The cast throws ClassCastException if the field holds any other presenter type.
        presenter = (TopMusicSelectPresenterImp) field("presenter");
    }

    Object field(String name) throws Exception {
        // getDeclaredField sees only fields declared on TopMusicSelectFragment itself, not
        // inherited ones. An unknown name throws NoSuchFieldException. setAccessible lets a
        // private field be read.
        Field field = TopMusicSelectFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(fragment);
    }

    /** The names in the search page's online list, row by row (none while the list is not shown). */
    List<String> onlineNames() {
        RecyclerView list = picker.get().findViewById(R.id.rv_search_online);
        List<String> names = new ArrayList<>();
        // isShown is true only when the list and all its ancestors are visible and attached, so a
        // hidden list gives an empty result.
        if (list.isShown()) {
            for (AudioBean bean : ((TopMusicAdapter) list.getAdapter()).getData()) {
                names.add(bean.getNetBean().getName());
            }
        }
        return names;
    }

    /** Runs the main thread (its clock too: the app delivers background results in 10 ms steps) until done, at most 10 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline uses the wall clock. If done never becomes true, the loop returns quietly
        // after about 10 s, so the caller must assert the outcome itself.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            // Each round moves the looper clock 50 ms, which covers five of the app's 10 ms steps,
            // and runs the tasks that fall due. The real sleep then lets background threads move
            // on. For example, a result posted 30 ms ahead runs in the first round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The picker's result goes back to the host, whose service wrapper hands it to the listener. */
    void deliverResult() {
        // The intent the host started is passed as the request, together with the result code and
        // data the picker set.
        shadowOf(host.get()).receiveResult(intent, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        // Runs the callbacks the host posted, so the listener has been called before the test
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void close() {
        // The picker is destroyed first and then the host, the reverse of the order they were
        // created in.
        picker.pause().stop().destroy();
        host.pause().stop().destroy();
    }
}
