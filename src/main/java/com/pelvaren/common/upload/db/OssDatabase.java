/*
 * Room database holding the pending-upload queue, opened lazily as a process-wide singleton on the
 * application context. Room generates the migration from schema 1 to 2 and runs ExtraMapsMigration
 * afterwards.
 */
package com.pelvaren.common.upload.db;

import androidx.annotation.NonNull;
import androidx.room.AutoMigration;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.belleto.treeLetter.helpers.AutoMigrationHelper;
import com.pelvaren.architecture.base.common.BaseApplication;
import com.pelvaren.common.upload.db.bean.PendingUploadDbEntity;
import com.pelvaren.common.upload.db.dao.PendingUploadDao;

/**
 * 上传队列数据库。Queries run on the caller's thread (DbBeanUtils is synchronous), so main-thread
 * queries are allowed. Version 2 added the extra_params and internal_extra_map columns.
 */
@Database(entities = {PendingUploadDbEntity.class}, version = 2,
        autoMigrations = {@AutoMigration(from = 1, to = 2, spec = OssDatabase.ExtraMapsMigration.class)})
public abstract class OssDatabase extends RoomDatabase {
    // Changing this name opens a new, empty database file, and queued rows in the old file would
    // no longer be read.
    public static final String DB_NAME = "oss_upload.db";
    public static volatile OssDatabase instance;

    public static OssDatabase getInstance() {
        if (instance == null) {
            synchronized (OssDatabase.class) {
                if (instance == null) {
                    // Built once under the class lock, with double-checked locking on the volatile
                    // field, so concurrent first calls share one instance.
                    instance = Room.databaseBuilder(BaseApplication.getInstance(), OssDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract PendingUploadDao getPendingUploadDao();

    public static class ExtraMapsMigration implements AutoMigrationSpec {
        @Override
        public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            // Runs after Room has applied the generated 1 to 2 changes, handing this spec and the
            // open database to AutoMigrationHelper.
            AutoMigrationHelper.applyAutoMigration(this, db);
        }
    }
}
