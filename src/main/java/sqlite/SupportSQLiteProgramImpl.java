/*
 * Routes each bind, clear and close call by mode: a non-zero mode forwards it to the SQLiteProgram
 * held in g, while mode 0 records the value in the List held in g at the bind index minus one. g
 * must hold the type the mode expects, or the cast throws ClassCastException. mode is final, so
 * one instance never switches between the two.
 */
package sqlite;

import android.database.sqlite.SQLiteProgram;

import androidx.sqlite.db.SupportSQLiteProgram;

import java.util.List;

/**
 * The mode decides the meaning of g: 0 treats it as a List of bound values, anything else as an
 * SQLiteProgram. The constructor shown sets mode 1.
 */
public class SupportSQLiteProgramImpl implements SupportSQLiteProgram {
    // 0 collects bound values into a list; otherwise binds straight to an SQLiteProgram.
    public final int mode;
    /**
     * Public and not final, so the held program or list can be replaced after construction; each
     * method reads it afresh.
     */
    public Object g;

    public SupportSQLiteProgramImpl(SQLiteProgram program) {
        this.mode = 1;
        this.g = program;
    }

    @Override
    public void bindNull(int i) {
        switch (this.mode) {
            case 0:
                // A bound null is stored as a null element, the same value used for padding, so in
                // the list an explicit null and a never-bound index look alike.
                saveArgsToCache(i, null);
                return;
            default:
                ((SQLiteProgram) this.g).bindNull(i);
                return;
        }
    }

    @Override
    public void bindDouble(int i, double d) {
        switch (this.mode) {
            case 0:
                saveArgsToCache(i, Double.valueOf(d));
                return;
            default:
                ((SQLiteProgram) this.g).bindDouble(i, d);
                return;
        }
    }

    @Override
    public void close() {
        switch (this.mode) {
            case 0:
                // In list mode there is nothing to release, so close does nothing.
                return;
            default:
                ((SQLiteProgram) this.g).close();
                return;
        }
    }

    @Override
    public void bindLong(int i, long value) {
        switch (this.mode) {
            case 0:
                saveArgsToCache(i, Long.valueOf(value));
                return;
            default:
                ((SQLiteProgram) this.g).bindLong(i, value);
                return;
        }
    }

    @Override
    public void bindString(int i, String str) {
        switch (this.mode) {
            case 0:
                saveArgsToCache(i, str);
                return;
            default:
                ((SQLiteProgram) this.g).bindString(i, str);
                return;
        }
    }

    @Override
    public void bindBlob(int i, byte[] bytes) {
        switch (this.mode) {
            case 0:
                // The array itself is stored, not a copy, so changing it afterwards changes the
                // cached value.
                saveArgsToCache(i, bytes);
                return;
            default:
                ((SQLiteProgram) this.g).bindBlob(i, bytes);
                return;
        }
    }

    @Override
    public void clearBindings() {
        switch (this.mode) {
            // Clearing empties the list, so the next bind pads it again from slot 0.
            case 0:
                ((List) this.g).clear();
                return;
            default:
                ((SQLiteProgram) this.g).clearBindings();
                return;
        }
    }

    // Stores a value at a 1-based bind index, padding the list with nulls as needed.
    public void saveArgsToCache(int i, Object obj) {
        // Bind indexes start at 1, so index 1 fills slot 0.
        int index = i - 1;
        // A slot that already exists skips padding; an i of 0 or less gives a negative index,
        // which set() rejects with IndexOutOfBoundsException.
        if (index >= ((List) this.g).size()) {
            int size = ((List) this.g).size();
            // Nulls fill any gap up to and including the target slot. With size 2 and i 5, slots
            // 2, 3 and 4 are added, then set() replaces slot 4. A slot that already exists is
            // simply overwritten.
            if (size <= index) {
                while (true) {
                    ((List) this.g).add(null);
                    // The check comes before size grows, so index − size + 1 nulls are added: with
                    // size 0 and i 1, one null goes in and set() then fills slot 0.
                    if (size == index) {
                        break;
                    }
                    size++;
                }
            }
        }
        ((List) this.g).set(index, obj);
    }
}
