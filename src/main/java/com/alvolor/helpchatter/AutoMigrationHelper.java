/*
 * Static hook that takes a migration spec and a database and leaves both untouched.
 */
package com.alvolor.helpchatter;

import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AutoMigrationHelper {
   // Intentionally does nothing.
   public static void runAutoMigration(AutoMigrationSpec spec, SupportSQLiteDatabase database) {
   }
}
