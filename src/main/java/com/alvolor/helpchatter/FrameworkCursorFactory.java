/*
 * Supplies SQLiteDatabase cursor factories that send cursor creation on to
 * FrameworkSQLiteDatabase. Kind 0 takes a query object as its delegate, and any other kind takes a
 * four-argument function.
 */
package com.alvolor.helpchatter;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import kotlin.jvm.functions.Function4;

public final class FrameworkCursorFactory implements SQLiteDatabase.CursorFactory {
    public final int kind;
    public final Object delegate;

    /**
     * The delegate's type must match kind: a SupportSQLiteQuery for 0, a Function4 for any other
     * value. A mismatch fails with ClassCastException only when newCursor is called.
     */
    public FrameworkCursorFactory(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override // android.database.sqlite.SQLiteDatabase.CursorFactory
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        int kind = this.kind;
        Object delegate = this.delegate;
        // All four cursor arguments from the framework are forwarded as received, with the
        // delegate placed first.
        switch (kind) {
            case 0:
                return FrameworkSQLiteDatabase.a((SupportSQLiteQuery) delegate, db, masterQuery, editTable, query);
            default:
                return FrameworkSQLiteDatabase.b((Function4) delegate, db, masterQuery, editTable, query);
        }
    }
}
