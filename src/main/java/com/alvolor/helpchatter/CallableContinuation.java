/*
 * Turns a Callable into a Task continuation that ignores the previous task and calls the callable
 * each time then runs. Any exception the callable throws propagates out of then.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;

public final class CallableContinuation implements Continuation {
   // 0 wraps the callable's result in a task; other values return the callable's task
   public final int type;
   public final Callable callable;

   public CallableContinuation(Callable callable, int type) {
      this.type = type;
      this.callable = callable;
   }

   @Override
   public final Object then(Task previous) throws Exception {
      Object result;
      Task task;
      switch(this.type) {
      case 0:
         result = this.callable.call();
         task = Tasks.forResult(result);
         return task;
      // Types 1, 2 and the default behave identically. The callable must return a Task itself,
      // otherwise the cast throws ClassCastException.
      case 1:
         task = (Task)this.callable.call();
         return task;
      case 2:
         task = (Task)this.callable.call();
         return task;
      default:
         task = (Task)this.callable.call();
         return task;
      }
   }
}
