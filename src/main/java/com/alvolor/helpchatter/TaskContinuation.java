/*
 * Acts as three different callbacks, and the constructor decides which one can work. The
 * Parcelable constructor serves then(Task), with a Context and Intent, or apply, with b_2 and a
 * MotionEvent, while the ConfigCacheClient constructor serves the SuccessContinuation
 * then(Object). Calling a method whose casts do not match the stored objects throws
 * ClassCastException.
 */
package com.alvolor.helpchatter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.MotionEvent;

import androidx.arch.core.util.Function;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public final class TaskContinuation implements SuccessContinuation, Continuation, Function {
    public final boolean flag;

    public final Object payload;
    public final Object target;

    public TaskContinuation(final Object target, final Parcelable payload, final boolean flag) {
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    public TaskContinuation(final ConfigCacheClient target, final boolean flag, final ConfigContainer container) {
        super();
        this.target =  target;
        this.flag = flag;
        this.payload  =container;
    }

    @Override
    public Object apply(final Object object) {
        return com.applovin.impl.sdk.ad.b_2.u((com.applovin.impl.sdk.ad.b_2) this.target, (MotionEvent) this.payload,
                this.flag, (com.applovin.impl.j5) object);
    }

    @Override
    public Object then(final Task task) {
        Context context = (Context) this.target;
        Intent intent = (Intent) this.payload;
        // On Android O or later, a task result of exactly 402 replaces the task with the chain
        // from FcmBroadcastProcessor.a; otherwise the original task is returned. Because &&
        // short-circuits, getResult is never read below O, and on O or later a failed task makes
        // getResult throw.
        return PlatformVersion.isAtLeastO() && ((Integer) task.getResult()).intValue() == 402
                ? FcmBroadcastProcessor.a(context, intent, this.flag).continueWith(new TaskExecutor(3),
                new ResultContinuation(11)) : task;
    }



    @Override
    public Task then(final Object object) {
        ConfigCacheClient configCacheClient = (ConfigCacheClient)this.target;
        boolean flag = this.flag;
        ConfigContainer configContainer = (ConfigContainer)this.payload;
        Void result = (Void)object;
        // When flag is set, field c of the client is replaced, under the client's monitor, by a
        // task already completed with the container; in both cases the caller gets a new completed
        // task holding that same container.
        if(flag) {
            synchronized(configCacheClient) {
                configCacheClient.c = Tasks.forResult(configContainer);
            }
        }
        else {
            configCacheClient.getClass();
        }

        return Tasks.forResult(configContainer);
    }
}
