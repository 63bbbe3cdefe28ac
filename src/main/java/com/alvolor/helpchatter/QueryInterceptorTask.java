/*
 * Runs one intercepted query callback later. run passes the stored database, query and program to
 * QueryInterceptorDatabase.k when type is 0, and to QueryInterceptorDatabase.l for any other type.
 * All three are captured at construction, so the callback sees the query given then.
 */
package com.alvolor.helpchatter;

import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class QueryInterceptorTask implements Runnable {
   // selects which interceptor callback run() invokes
   public final int type;
   public final QueryInterceptorDatabase database;
   public final SupportSQLiteQuery query;
   public final QueryInterceptorProgram program;

   public QueryInterceptorTask(QueryInterceptorDatabase database, SupportSQLiteQuery query, QueryInterceptorProgram program, int type) {
      this.type = type;
      this.database = database;
      this.query = query;
      this.program = program;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         QueryInterceptorDatabase.k(this.database, this.query, this.program);
         return;
      default:
         QueryInterceptorDatabase.l(this.database, this.query, this.program);
      }
   }
}
