/*
 * A Room data-access object over the TemplateLike table. The constructor builds two adapters that
 * hold the insert and delete SQL, and insert and delete each run their adapter inside a
 * transaction of their own. findAll and query read rows through one shared cursor-to-entity
 * mapper. The single converter instance turns the template column to text on write and back on
 * read. Every method asserts that it is not inside a suspending transaction before it touches the
 * database.
 */
package storage;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.util.ArrayList;
import java.util.List;

import app.template.storage.TemplateDao2;
import app.template.storage.TemplateLikeEntity;
import app.template.storage.VidTemplateConverter;

/**
 * Room implementation of TemplateDao2 for the TemplateLike table. Every value reaches SQLite as a
 * bound parameter; the template column is Gson JSON through VidTemplateConverter.
 */
public final class TemplateDao2_Impl implements TemplateDao2 {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<TemplateLikeEntity> __insertionAdapterOfTemplateLikeEntity;

    private final EntityDeletionOrUpdateAdapter<TemplateLikeEntity> __deletionAdapterOfTemplateLikeEntity;

    private final VidTemplateConverter __vidTemplateConverter = new VidTemplateConverter();

    public TemplateDao2_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTemplateLikeEntity = new EntityInsertionAdapter<TemplateLikeEntity>(__db) {
            @Override
            protected String createQuery() {
                // On a constraint conflict the old row is replaced rather than the insert failing.
                // The four placeholders are bound by index in the bind method below.
                return "INSERT OR REPLACE INTO `TemplateLike` (`ttid`,`vidTemplate`,`publishTime`,`saveTime`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, TemplateLikeEntity value) {
                stmt.bindString(1, value.getTtid());
                // The template object is stored as text produced by the converter's fromJson, and
                // read back by its toJson in the mapper.
                stmt.bindString(2, __vidTemplateConverter.fromJson(value.getTemplate()));
                stmt.bindLong(3, value.getPublishTime());
                stmt.bindLong(4, value.getSaveTime());
            }
        };
        this.__deletionAdapterOfTemplateLikeEntity = new EntityDeletionOrUpdateAdapter<TemplateLikeEntity>(__db) {
            @Override
            protected String createQuery() {
                // Only the entity's ttid is used; its other fields play no part in which row goes.
                return "DELETE FROM `TemplateLike` WHERE `ttid` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, TemplateLikeEntity value) {
                stmt.bindString(1, value.getTtid());
            }
        };
    }

    @Override
    public void insert(TemplateLikeEntity entity) {
        __db.assertNotSuspendingTransaction();
        // endTransaction in the finally block rolls back unless setTransactionSuccessful ran, so
        // an insert that throws leaves the table unchanged.
        __db.beginTransaction();
        try {
            __insertionAdapterOfTemplateLikeEntity.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(TemplateLikeEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A ttid with no matching row deletes nothing and raises no error.
            __deletionAdapterOfTemplateLikeEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<TemplateLikeEntity> findAll() {
        // Newest save first; the query has no parameters, hence the count of 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TemplateLike ORDER BY saveTime DESC", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Presized to the row count; an empty table gives an empty list, never null.
            final List<TemplateLikeEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityOfCursor(_cursor));
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released back to Room even when mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public TemplateLikeEntity query(String ttid) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TemplateLike WHERE ttid = ? LIMIT 1", 1);
        // A null ttid binds SQL NULL, and since "ttid = NULL" is never true in SQL, the method
        // then returns null.
        if (ttid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, ttid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // No matching row gives null.
            return _cursor.moveToFirst() ? __entityOfCursor(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The cursor must already sit on a row. Columns are looked up by name, so the order of the
     * SELECT * columns does not matter, and a missing column throws.
     */
    private TemplateLikeEntity __entityOfCursor(Cursor _cursor) {
        final int _cursorIndexOfTtid = CursorUtil.getColumnIndexOrThrow(_cursor, "ttid");
        final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "vidTemplate");
        final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
        final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
        final VidTemplate _template = __vidTemplateConverter.toJson(_cursor.getString(_cursorIndexOfTemplate));
        return new TemplateLikeEntity(_cursor.getString(_cursorIndexOfTtid), _template,
                _cursor.getLong(_cursorIndexOfPublishTime), _cursor.getLong(_cursorIndexOfSaveTime));
    }
}
