package com.selterel.garvotia.template.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dordeno.vivashow.template.TemplatePackageList;
import com.lorlavia.mobile.common.service.RetrofitCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import appcontext.AppContextHolder;
import com.tencent.mmkv.MMKV;
import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home feed's tabs: TemplateProxy asks the local server for the template groups and parses them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TemplateFeedRequestTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void homeTabsComeFromTheServer() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        MMKV.initialize(RuntimeEnvironment.getApplication()); // the app's preferences, as App starts them
        Map<String, Object> params = new HashMap<>();
        params.put("countryCode", "IN");
        params.put("lang", "en");
        params.put("model", "lyric_theme"); // HomeTabTemplateViewModel.LYRIC_THEME
        params.put("applyTopRule", true);
        BlockingQueue<Object> answers = new LinkedBlockingQueue<>();

        TemplateProxy.INSTANCE.requestTemplateGroupList(params, new RetrofitCallback<TemplatePackageList>() {
            @Override
            public void onSuccess(TemplatePackageList data) {
                answers.add(data);
            }

            @Override
            public void onError(int code, String message) {
                answers.add("error " + code + " " + message);
            }
        });

        Object answer = answers.poll(20, TimeUnit.SECONDS);
        assertTrue(String.valueOf(answer), answer instanceof TemplatePackageList);
        List<String> titles = new ArrayList<>();
        for (TemplatePackageList.TemplateGroupListBean group : ((TemplatePackageList) answer).getTemplateGroupListBeanList()) {
            titles.add(group.getTitle() + "/" + group.getGroupcode() + "/" + group.getSize());
        }
        assertEquals(List.of("For You/1001/12", "Festival/1002/4", "Love/1003/3", "New/1004/0"), titles);
        TemplatePackageList.TemplateGroupListBean forYou = ((TemplatePackageList) answer).getTemplateGroupListBeanList().get(0);
        assertEquals("birthday", forYou.getExtend().getSecondTabList().get(0).getEvent().getParameterBean().getTagID());
    }
}
