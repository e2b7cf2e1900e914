/*
 * Holds a static hook that takes a Room auto-migration spec and a database and does nothing with
 * either.
 */
package com.belleto.treeLetter.helpers;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AutoMigrationHelper {
    public static void applyAutoMigration(AutoMigrationSpec spec, @NonNull SupportSQLiteDatabase db) {
    }
}
