package sqlite;

import androidx.room.AutoCloser;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Carries a single public field f and has no behaviour of its own.
 */
public abstract class t_2 implements SupportSQLiteDatabase {
    public AutoCloser f;
}
