/*
 * Turns one of five static QueryInterceptorStatement methods into a Runnable that holds the
 * statement. Kind, fixed at construction, chooses which method receives it when run executes.
 */
package com.alvolor.helpchatter;

import androidx.room.QueryInterceptorStatement;

public final class QueryInterceptorTask2 implements Runnable {
    public final int kind;
    public final QueryInterceptorStatement statement;

    public QueryInterceptorTask2(QueryInterceptorStatement statement, int kind) {
        this.kind = kind;
        this.statement = statement;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The mapping is not in letter order: 0 runs b, 1 runs d, 2 runs a and 3 runs c. Any other
        // value runs e.
        switch (this.kind) {
            case 0:
                QueryInterceptorStatement.b(this.statement);
                return;
            case 1:
                QueryInterceptorStatement.d(this.statement);
                return;
            case 2:
                QueryInterceptorStatement.a(this.statement);
                return;
            case 3:
                QueryInterceptorStatement.c(this.statement);
                return;
            default:
                QueryInterceptorStatement.e(this.statement);
                return;
        }
    }
}
