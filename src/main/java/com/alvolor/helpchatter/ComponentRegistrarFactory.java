/*
 * A Firebase ComponentFactory whose create builds one of four components, picked by kind, from a
 * ComponentContainer and the stored Qualified key. Kind 0 assembles a DefaultHeartBeatController
 * directly from container lookups and uses the key to fetch its Executor. Kinds 1, 2 and all other
 * values hand the key and container to FirebaseMessagingRegistrar.a, FirebasePerfRegistrar.b or
 * RemoteConfigRegistrar.a.
 */
package com.alvolor.helpchatter;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.platforminfo.UserAgentPublisher;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.util.concurrent.Executor;

public final class ComponentRegistrarFactory implements ComponentFactory {
    /**
     * The key that create passes on. For kind 0 it names the Executor binding looked up in the
     * container.
     */
    public final Qualified qualified;

    // Selects which component this factory creates
    public final int kind;

    public ComponentRegistrarFactory(Qualified qualified, int i) {
        this.kind = i;
        this.qualified = qualified;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        switch (this.kind) {
            case 0:
                Qualified qualified = this.qualified;
                return new DefaultHeartBeatController((Context) componentContainer.get(Context.class), ((FirebaseApp) componentContainer.get(FirebaseApp.class)).getPersistenceKey(), componentContainer.setOf(HeartBeatConsumer.class), componentContainer.getProvider(UserAgentPublisher.class), (Executor) componentContainer.get(qualified));
            case 1:
                return FirebaseMessagingRegistrar.a(this.qualified, componentContainer);
            case 2:
                return FirebasePerfRegistrar.b(this.qualified, componentContainer);
            // Any kind other than 0, 1 or 2 lands here, so an unexpected kind still calls
            // RemoteConfigRegistrar.a instead of failing.
            default:
                return RemoteConfigRegistrar.a(this.qualified, componentContainer);
        }
    }
}
