/*
 * Each test writes a database file by hand in an old layout and version, then opens it the way the
 * app does and checks the result. The first test opens the greenDAO session and verifies version
 * 19, an empty table and a row carrying the new lyrics path. The second lets TemplateStoreImpl
 * open the template database, then saves and reads back a template with a null rule, which the old
 * NOT NULL rule column would refuse.
 */
package app.database2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCTemplateInfo;
import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.dordeno.wecycle.module.db.greendao.gen.TopMusicDao;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.cache2.BaseCache;
import app.database.TemplateDbHelper;
import app.store.TemplateStoreImpl;

/**
 * The main database of an older schema (18, whose TOP_MUSIC had no lyrics column) is rebuilt at
 * schema 19 when the caches open it (BaseCache's call): the old rows are dropped and the new
 * columns take values. The vvc template database of version 1 is rebuilt too, so a template
 * without a rule is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainDatabaseUpgradeTest {

    @Test
    public void olderSchemaIsRebuilt() {
        Application app = RuntimeEnvironment.getApplication();
        // On a fresh app the databases folder may not exist, and openOrCreateDatabase does not
        // create parent folders.
        app.getDatabasePath(BaseCache.DB_NAME).getParentFile().mkdirs();
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(BaseCache.DB_NAME), null)) {
            // The old table has only three columns, so inserting the eight-value entity below
            // succeeds only if the table was rebuilt.
            old.execSQL("CREATE TABLE \"TOP_MUSIC\" (\"_id\" INTEGER PRIMARY KEY, \"PATH\" TEXT, \"TITLE\" TEXT)");
            // A row is put in so the empty result after opening shows the old rows were dropped.
            old.execSQL("INSERT INTO \"TOP_MUSIC\" (\"_id\", \"PATH\", \"TITLE\") VALUES (?, ?, ?)",
                    new Object[]{1L, "/old/song.mp3", "Old"});
            // Version 18 is one below the schema 19 checked below, so opening takes the upgrade
            // path.
            old.setVersion(18);
        }

        DaoSession session = DaoMaster.createSession(app, BaseCache.DB_NAME);
        TopMusicDao dao = session.getTopMusicDao();

        // greenDAO's Database hands back the raw database as Object, hence the cast to read its
        // version.
        assertEquals(19, ((SQLiteDatabase) session.getDatabase().getRawDatabase()).getVersion());
        assertTrue(dao.loadAll().isEmpty());
        dao.insert(new TopMusic(2L, "/music/new.mp3", "New", 1000L, "Artist", "", 5L, "/music/new.lrc"));
        assertEquals("/music/new.lrc", dao.load(2L).getLrcPath());
        // Closing releases the file so a later open of the same database starts clean.
        session.getDatabase().close();
    }

    @Test
    public void templateWithoutRuleIsStoredAfterUpgrade() {
        Application app = RuntimeEnvironment.getApplication();
        app.getDatabasePath(TemplateDbHelper.DATABASE_NAME).getParentFile().mkdirs();
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(TemplateDbHelper.DATABASE_NAME), null)) {
            old.execSQL("CREATE TABLE \"vvc_template_v2\" (\"templateCode\" TEXT,\"rule\" INTEGER NOT NULL ,\"timeStamp\" TEXT )");
            old.setVersion(1);
        }
        // The helper gets the context before the store, which opens the database through it, is
        // created.
        TemplateDbHelper.setApplicationContext(app);
        TemplateStoreImpl store = new TemplateStoreImpl();

        // The rule is null, which the old NOT NULL column would reject.
        store.saveTemplateInfos(Collections.singletonList(new VVCTemplateInfo("tc1", null, 5L)));

        List<VVCTemplateInfo> found = store.queryTemplateInfos(Collections.singletonList("tc1"));
        assertEquals(1, found.size());
        // The rule comes back null, so the rebuilt table stored the template as given.
        assertNull(found.get(0).getRule());
    }
}
