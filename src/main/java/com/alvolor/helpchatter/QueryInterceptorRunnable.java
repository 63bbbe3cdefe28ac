/*
 * Runnable that runs one of six static methods on the query interceptor database class against the
 * stored database, chosen by the int type.
 */
package com.alvolor.helpchatter;

import androidx.room.QueryInterceptorDatabase;

public final class QueryInterceptorRunnable implements Runnable {
    /**
     * Types 0 to 4 each pick their own method; any other value, such as 5 or -1, runs the default
     * branch.
     */
    public final int type;
    public final QueryInterceptorDatabase database;

    public QueryInterceptorRunnable(QueryInterceptorDatabase queryInterceptorDatabase, int i) {
        this.type = i;
        this.database = queryInterceptorDatabase;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                QueryInterceptorDatabase.c(database);
                return;
            case 1:
                QueryInterceptorDatabase.j(database);
                return;
            case 2:
                QueryInterceptorDatabase.e(database);
                return;
            case 3:
                QueryInterceptorDatabase.d(database);
                return;
            case 4:
                QueryInterceptorDatabase.f(database);
                return;
            default:
                QueryInterceptorDatabase.h(database);
                return;
        }
    }
}
