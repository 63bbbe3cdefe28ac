/*
 * Adapts a Kotlin one-argument function to two callback types, activity results and Play services
 * task successes. The kind number fixed at construction picks which static helper receives the
 * function and the delivered value. One instance can serve either interface, but each method
 * checks kind against its own set of cases.
 */
package com.alvolor.helpchatter;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCallerKt;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.HiddenActivity;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class CallbackAdapter2 implements ActivityResultCallback, OnSuccessListener {

    public final int kind;

    public final Function1 function;

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        // Kind 0 uses the first result helper; every other kind, including the 2 to 5 handled by
        // onSuccess, goes to the second.
        switch (this.kind) {
            case 0:
                ActivityResultCallerKt.a(obj, this.function);
                break;
            default:
                ActivityResultCallerKt.b(obj, this.function);
                break;
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        // Kinds 2 to 5 each name a helper; any other value, 0 and 1 included, goes to the last
        // HiddenActivity helper.
        switch (this.kind) {
            case 2:
                CredentialProviderPlayServicesImpl.$r8$lambda$KkkjfkO_ppPgKkxx_IfBnKmqAeg(this.function, obj);
                break;
            case 3:
                HiddenActivity.$r8$lambda$bAsCQGcUULbIQqCqmx80zDQYFhE(this.function, obj);
                break;
            case 4:
                HiddenActivity.$r8$lambda$8029HvfIkyuQLdhX5BYT4HccZOc(this.function, obj);
                break;
            case 5:
                HiddenActivity.$r8$lambda$XnByCOhdw6M3NUVrPdK9IYFdcaQ(this.function, obj);
                break;
            default:
                HiddenActivity.$r8$lambda$xk6z1pBgwfylIivjcQlijI8e3RM(this.function, obj);
                break;
        }
    }

    public CallbackAdapter2(int i, Function1 function1) {
        this.kind = i;
        this.function = function1;
    }
}
