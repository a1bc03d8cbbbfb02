package com.dordeno.vivashow.home.page.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dordeno.mobile.platform.support.api.model.AppDialogResponse;
import com.dordeno.vivashow.home.R;
import com.dordeno.vivashow.home.bean.MastAppDialogResponse;
import com.dordeno.vivashow.home.dialog.CommunitySelectDialog;
import com.dordeno.vivashow.home.page.HomeFragment;
import com.dordeno.vivashow.home.page.dialogjob.DialogJobTask;
import com.dordeno.vivashow.home.page.dialogjob.RecommendDialogJob;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.config3.PreferenceHelper;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.rx2.RxConvertKt;
import testsetup.AppSetup;

/**
 * The startup dialog chain that HomeFragment starts (community, interest, update,
 * recommend). Jobs run one at a time in key order; a job waits until it is configured, and one that
 * cannot show is skipped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeDialogChainTest {

    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private HomeDialogViewModel chain;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        PreferenceHelper.putString("system_select_community_en", "");
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        chain = new ViewModelProvider(activity).get(HomeDialogViewModel.class);
    }

    /** The activity goes away, as its dialogs do (DialogManager clears its showing flag then). */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void simCountry(String iso) {
        shadowOf((TelephonyManager) activity.getSystemService(TelephonyManager.class)).setSimCountryIso(iso);
    }

    private void configure(int index) {
        chain.configureJob(activity, activity, index, HomeDialogViewModel.STATE_PENDING, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void jobsRunInKeyOrderAndSkipWhatCannotShow() {
        simCountry("us"); // no community prompt outside India and South Asia
        configure(2);
        assertEquals(1, chain.getCurrentIndex()); // the interest job waits for the community job
        configure(1);
        assertEquals(3, chain.getCurrentIndex()); // both skipped; the update job is not due yet
        configure(3); // no update answer: nothing to show
        assertEquals(4, chain.getCurrentIndex());
        configure(4); // no recommend answer
        assertEquals(5, chain.getCurrentIndex());
    }

    @Test
    public void recommendJobGetsTheServersDialogsForTheCountry() {
        simCountry("us");
        AppDialogResponse us = RxConvertKt.asObservable(chain.getRecommendFlow(), EmptyCoroutineContext.INSTANCE).blockingFirst();
        assertEquals(1, us.data.size());
        assertEquals(7501L, us.data.get(0).configId);

        simCountry("in");
        PreferenceHelper.putString("system_select_community_en", "English");
        AppDialogResponse india = RxConvertKt.asObservable(chain.getRecommendFlow(), EmptyCoroutineContext.INSTANCE).blockingFirst();
        assertEquals(2, india.data.size());
        assertEquals(7502L, india.data.get(0).configId); // by order
    }

    @Test
    public void recommendJobSkipsAnItemWithoutExtendInfo() {
        AppDialogResponse.Item bare = new AppDialogResponse.Item(); // the server left extendInfo out
        bare.modelCode = "750";
        bare.expireTime = Long.MAX_VALUE;
        AppDialogResponse.Item item = new AppDialogResponse.Item();
        item.modelCode = "750";
        item.expireTime = Long.MAX_VALUE;
        item.extendInfo = "{\"userType\":\"0\",\"frequency\":1}";
        item.eventContent = "{\"ttid\":\"0x0500000000100002\"}";
        AppDialogResponse response = new AppDialogResponse();
        response.data = Arrays.asList(bare, item);
        Bundle bundle = new Bundle();
        bundle.putSerializable(RecommendDialogJob.RECOMMEND_INFO_KEY, new MastAppDialogResponse(response));
        DialogJobTask job = chain.getJobs().get(4);
        job.restoreState(bundle);
        assertTrue(job.canShow(activity)); // no crash; the item with its info is still recommended
    }

    @Test
    public void homeFragmentStartsTheChain() {
        simCountry("in"); // no community chosen yet: the first job prompts for one
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeFragment.newInstance(new Bundle())).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof CommunitySelectDialog);
        assertTrue(shown.isShowing());
        assertEquals(1, chain.getCurrentIndex()); // the chain waits while the prompt shows
        shown.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, chain.getCurrentIndex()); // interest skipped; the update job waits for the check
    }
}
