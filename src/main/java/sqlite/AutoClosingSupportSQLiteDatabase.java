/*
 * Leaves every SupportSQLiteDatabase method to subclasses; autoCloser stays null until something
 * assigns it.
 */
package sqlite;

import androidx.room.AutoCloser;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Carries a single public field, its AutoCloser, and has no behaviour of its own.
 */
public abstract class AutoClosingSupportSQLiteDatabase implements SupportSQLiteDatabase {
    public AutoCloser autoCloser;
}
