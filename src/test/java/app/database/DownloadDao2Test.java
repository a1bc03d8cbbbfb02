/*
 * The test sets up the database manager, then adds, looks up and deletes one row keyed by file
 * name through the DAO.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import app.model.StringTriple;
import appcontext.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The download table of vvc_download.db, made on a fresh database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadDao2Test {

    @Test
    public void keepsFindsAndRemovesAnEntryByItsKey() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The returned instance is discarded; the call is made for its set-up before the DAO is
        // built.
        DbManager.getInstance();
        DownloadDao2 dao = new DownloadDao2();

        // The first value is the key findFirst searches by; the second and third come back as
        // stored.
        dao.addItem(new StringTriple("clip.mp4", "/files/clip.mp4", "1"));
        StringTriple found = dao.findFirst("clip.mp4");
        assertEquals("/files/clip.mp4", found.second);
        assertEquals("1", found.third);

        // The object passed is the one found, and afterwards the same key yields null.
        dao.removeItem(found);
        assertNull(dao.findFirst("clip.mp4"));
    }
}
