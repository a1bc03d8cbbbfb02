/*
 * Builds the SQLite open helper and invalidation tracker for a Room database that holds one table,
 * TemplateLike, keyed by the text column ttid. createOpenHelper wraps a RoomOpenHelper delegate at
 * schema version 2, whose callbacks create, drop, validate and open that table and notify any
 * registered RoomDatabase callbacks. It then hands the result to the helper factory taken from
 * DatabaseConfiguration. onOpen stores the opened handle in mDatabase and starts invalidation
 * tracking for TemplateLike. getTemplateDao lazily creates one TemplateDao2_Impl and returns that
 * same instance on later calls.
 */
package com.selterel.garvotia.module.tool.editor.misc.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.template.storage.TemplateDao2;
import storage.TemplateDao2_Impl;

public final class TemplateDatabase_Impl extends TemplateDatabase {
    /**
     * Volatile, so a DAO published inside the synchronized block in getTemplateDao is fully
     * visible to threads that read it on the unlocked fast path.
     */
    public volatile TemplateDao2 _templateDao2;

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 is the schema version; the first hash passed after the delegate is the one written
        // into room_master_table by createAllTables, which RoomOpenHelper checks on open.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                // ttid is the primary key, so a second row with the same ttid conflicts; every
                // column is NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TemplateLike` (`ttid` TEXT NOT NULL, `vidTemplate` TEXT NOT NULL, `publishTime` INTEGER NOT NULL, `saveTime` INTEGER NOT NULL, PRIMARY KEY(`ttid`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the schema identity hash; INSERT OR REPLACE keeps it to one row
                // even when tables are recreated after a destructive drop.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '055f04e8d4b34bffc657994fa6780541')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the entity table is dropped; room_master_table stays and createAllTables
                // overwrites its row.
                _db.execSQL("DROP TABLE IF EXISTS `TemplateLike`");
                // The null check lets this run when no callback list was set; otherwise each
                // callback is told about the destructive migration, in list order.
                if (TemplateDatabase_Impl.this.mCallbacks != null) {
                    int _size = TemplateDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) TemplateDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase _db) {
                if (TemplateDatabase_Impl.this.mCallbacks != null) {
                    int _size = TemplateDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) TemplateDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored and the tracker initialised before user callbacks run, so
                // onOpen callbacks see a database already wired to this instance.
                TemplateDatabase_Impl.this.mDatabase = _db;
                TemplateDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (TemplateDatabase_Impl.this.mCallbacks != null) {
                    int _size = TemplateDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) TemplateDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before migrations; this schema registers no FTS shadow tables in
                // createInvalidationTracker.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected shape: each column gives name, type, not-null flag, primary-key
                // position (1 for ttid, 0 for the rest), no default value, and 1 as its
                // created-from marker.
                HashMap<String, TableInfo.Column> _columnsTemplateLike = new HashMap<>(4);
                _columnsTemplateLike.put("ttid", new TableInfo.Column("ttid", "TEXT", true, 1, null, 1));
                _columnsTemplateLike.put("vidTemplate", new TableInfo.Column("vidTemplate", "TEXT", true, 0, null, 1));
                _columnsTemplateLike.put("publishTime", new TableInfo.Column("publishTime", "INTEGER", true, 0, null, 1));
                _columnsTemplateLike.put("saveTime", new TableInfo.Column("saveTime", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysTemplateLike = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTemplateLike = new HashSet<>(0);
                TableInfo _infoTemplateLike = new TableInfo("TemplateLike", _columnsTemplateLike, _foreignKeysTemplateLike, _indicesTemplateLike);
                // The live table is read from the opened file; any difference in columns, foreign
                // keys or indices, such as ttid stored as INTEGER, fails validation with both
                // shapes in the message.
                TableInfo _existingTemplateLike = TableInfo.read(_db, "TemplateLike");
                if (!_infoTemplateLike.equals(_existingTemplateLike)) {
                    return new RoomOpenHelper.ValidationResult(false, "TemplateLike(com.selterel.garvotia.module.tool.editor.misc.room.TemplateLikeEntity).\n Expected:\n" + _infoTemplateLike + "\n Found:\n" + _existingTemplateLike);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "055f04e8d4b34bffc657994fa6780541", "9b1e05834885f4aa657b59fad1a056a7");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: there are no FTS shadow tables and no views, so TemplateLike is the
        // only observed table.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TemplateLike");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Clearing is blocking work, so this throws on the main thread unless main-thread queries
        // were allowed when the database was built.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The delete sits in a transaction so it commits only if setTransactionSuccessful is
            // reached.
            _db.execSQL("DELETE FROM `TemplateLike`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run in finally, after endTransaction; VACUUM cannot run
            // inside a transaction, so if the caller still has an outer one open it is skipped.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public TemplateDao2 getTemplateDao() {
        TemplateDao2 templateDao2;
        if (this._templateDao2 != null) {
            return this._templateDao2;
        }
        synchronized (this) {
            if (this._templateDao2 == null) {
                this._templateDao2 = new TemplateDao2_Impl(this);
            }
            templateDao2 = this._templateDao2;
        }
        return templateDao2;
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, so the supplied spec map is ignored.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<>();
        return _autoMigrationSpecs;
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // The DAO type maps to an empty list, meaning it declares no required type converters.
        _typeConvertersMap.put(TemplateDao2.class, Collections.emptyList());
        return _typeConvertersMap;
    }
}
