package com.selterel.garvotia.module.tool.editor.misc.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import app.template.storage.TemplateDao2;
import app.template.storage.TemplateLikeEntity;
import appcontext.AppContextHolder;

import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Liking a template stores it in the TemplateLike table; liking again replaces it, unliking removes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateLikeTest {

    @Test
    public void likeToggleStoresAndRemovesTheTemplate() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        ExecutorService io = Executors.newSingleThreadExecutor();
        try {
            io.submit(() -> {
                TemplateDao2 dao = TemplateDatabase.Companion.getInstance().getTemplateDao();
                VidTemplate template = new VidTemplate();
                template.setTtid("0x4B00000000080001");
                template.setPreviewurl("https://example.invalid/p.mp4");
                assertNull(dao.query("0x4B00000000080001"));

                dao.insert(new TemplateLikeEntity("0x4B00000000080001", template, 100L, 1000L));
                dao.insert(new TemplateLikeEntity("0x4B00000000080002", template, 100L, 2000L));
                dao.insert(new TemplateLikeEntity("0x4B00000000080001", template, 100L, 3000L));
                assertEquals(2, dao.findAll().size());
                assertEquals("0x4B00000000080001", dao.findAll().get(0).getTtid());
                TemplateLikeEntity liked = dao.query("0x4B00000000080001");
                assertNotNull(liked);
                assertEquals("https://example.invalid/p.mp4", liked.getTemplate().getPreviewurl());

                dao.delete(liked);
                assertNull(dao.query("0x4B00000000080001"));
                assertEquals(1, dao.findAll().size());
                dao.delete(dao.query("0x4B00000000080002")); // the database outlives the test
                return null;
            }).get();
        } finally {
            io.shutdown();
        }
    }
}
