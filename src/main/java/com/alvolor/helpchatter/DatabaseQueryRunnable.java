/*
 * Captures a query-interceptor database and a query string so that run, whenever an executor or
 * thread invokes it, forwards both to one of two static methods of that database class.
 */
package com.alvolor.helpchatter;

import androidx.room.QueryInterceptorDatabase;

public final class DatabaseQueryRunnable implements Runnable {
    public final int mode;
    public final QueryInterceptorDatabase database;
    public final String query;

    public DatabaseQueryRunnable(QueryInterceptorDatabase queryInterceptorDatabase, String str, int i) {
        this.mode = i;
        this.database = queryInterceptorDatabase;
        this.query = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only mode 0 reaches i; all other values go to b.
        switch (this.mode) {
            case 0:
                QueryInterceptorDatabase.i(this.database, this.query);
                return;
            default:
                QueryInterceptorDatabase.b(this.database, this.query);
                return;
        }
    }
}
