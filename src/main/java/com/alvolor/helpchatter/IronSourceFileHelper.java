/*
 * Static helpers around a task object: one checks whether the task's file exists, and the other
 * clears that file and writes it again.
 */
package com.alvolor.helpchatter;

import com.ironsource.sdk.utils.IronSourceStorageUtils;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;

public abstract class IronSourceFileHelper {
    public static boolean isCacheFilePresent(com.ironsource.d5 task) {
        return task.k().exists();
    }

    public static void saveFile(com.ironsource.d5 task) {
        task.l().a(task);
        // Any existing file is deleted before the write, so the write never starts on top of a
        // prior copy.
        if (task.k().exists()) {
            IronSourceStorageUtils.deleteFile(task.k());
        }
        try {
            task.l().a(task.k(), task.d().value(), 5, 5);
        } catch (Exception e) {
            // On any exception the error goes to k4.d().a and then to the task's callback as a
            // failed kotlin Result, so saveFile itself does not throw.
            com.ironsource.k4.d().a(e);
            Function1 callback = task.i();
            Result.Companion companion = Result.Companion;
            callback.invoke(Result.box_impl(Result.constructor_impl(ResultKt.createFailure(e))));
        }
    }
}
