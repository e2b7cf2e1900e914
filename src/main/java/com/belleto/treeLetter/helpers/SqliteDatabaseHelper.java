/*
 * Database helpers where the open check always returns false and SQL execution always throws
 * UnsupportedOperationException, before the database, statement or bind arguments are read.
 */
package com.belleto.treeLetter.helpers;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SqliteDatabaseHelper {
    public static boolean isDbOpen(SupportSQLiteDatabase database) {
        return false;
    }

    public static void execSql(SupportSQLiteDatabase database, @NonNull String sql, @SuppressLint("ArrayReturn") @Nullable Object[] bindArgs) {
        throw new UnsupportedOperationException();
    }
}
