/*
 * Registers SdkProvider under its authority and drives it through ContentResolver.call and query.
 * The steps must run in order: execSQL creates the table, insertOrUpdate adds a row with id 7, a
 * second insertOrUpdate with an sqlCondition on the same id updates it, and a query reads the
 * result back. The update is told apart from an insert by its reply: id is -1 and affected is 1.
 */
package com.dorrezo.space.common.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The offerwall's provider (authority {@code <package>.ow.database.AUTHORITY}) runs the SQL it is
 * called with, inserts a row, turns an insert on an existing key into an update, and answers
 * queries on its table URI.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdkProviderTest {

    @Test
    public void insertOrUpdateStoresAndUpdatesRows() {
        Application app = RuntimeEnvironment.getApplication();
        String authority = app.getPackageName() + ".ow.database.AUTHORITY";
        // Registers the provider with Robolectric, so resolver calls on this authority reach it.
        Robolectric.setupContentProvider(SdkProvider.class, authority);
        ContentResolver resolver = app.getContentResolver();
        Uri table = SdkProvider.getUri(app, "ow_task");

        Bundle created = resolver.call(table, "execSQL",
                "CREATE TABLE IF NOT EXISTS ow_task (id INTEGER PRIMARY KEY, step INTEGER)", null);
        // A code of 0 is what the test reads as a successful execSQL.
        assertEquals(0, created.getInt("code"));

        Bundle row = new Bundle();
        row.putInt("id", 7);
        row.putInt("step", 1);
        Bundle inserted = resolver.call(table, "insertOrUpdate", "ow_task", row);
        assertTrue(inserted.getLong("id") > 0);

        Bundle again = new Bundle();
        again.putInt("id", 7);
        again.putInt("step", 3);
        // The sqlCondition selects the row that already exists, and this is what turns the call
        // into an update.
        again.putString("sqlCondition", "id = 7");
        Bundle updated = resolver.call(table, "insertOrUpdate", "ow_task", again);
        assertEquals(-1L, updated.getLong("id"));
        assertEquals(1, updated.getInt("affected"));

        // Reading step back as 3, the second call's value, shows the row was updated in place.
        try (Cursor cursor = resolver.query(table, new String[]{"step"}, "id = ?", new String[]{"7"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(3, cursor.getInt(0));
        }
    }
}
