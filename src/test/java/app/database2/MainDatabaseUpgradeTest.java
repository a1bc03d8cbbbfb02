package app.database2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.dordeno.wecycle.module.db.greendao.gen.TopMusicDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.cache2.BaseCache;

/**
 * The main database of an older schema (18, whose TOP_MUSIC had no lyrics column) is rebuilt at
 * schema 19 when the caches open it (BaseCache's call): the old rows are dropped and the new
 * columns take values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainDatabaseUpgradeTest {

    @Test
    public void olderSchemaIsRebuilt() {
        Application app = RuntimeEnvironment.getApplication();
        app.getDatabasePath(BaseCache.DB_NAME).getParentFile().mkdirs();
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(BaseCache.DB_NAME), null)) {
            old.execSQL("CREATE TABLE \"TOP_MUSIC\" (\"_id\" INTEGER PRIMARY KEY, \"PATH\" TEXT, \"TITLE\" TEXT)");
            old.execSQL("INSERT INTO \"TOP_MUSIC\" (\"_id\", \"PATH\", \"TITLE\") VALUES (?, ?, ?)",
                    new Object[]{1L, "/old/song.mp3", "Old"});
            old.setVersion(18);
        }

        DaoSession session = DaoMaster.createSession(app, BaseCache.DB_NAME);
        TopMusicDao dao = session.getTopMusicDao();

        assertEquals(19, ((SQLiteDatabase) session.getDatabase().getRawDatabase()).getVersion());
        assertTrue(dao.loadAll().isEmpty());
        dao.insert(new TopMusic(2L, "/music/new.mp3", "New", 1000L, "Artist", "", 5L, "/music/new.lrc"));
        assertEquals("/music/new.lrc", dao.load(2L).getLrcPath());
        session.getDatabase().close();
    }
}
