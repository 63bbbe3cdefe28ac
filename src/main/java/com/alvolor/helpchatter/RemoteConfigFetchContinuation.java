/*
 * Task continuations for Firebase Remote Config. then(Object) runs after a prior task succeeds and
 * starts activation, and then(Task) handles the activation result. On success it calls clear on
 * field d, replaces the A/B experiments from the returned container, publishes rollout state, and
 * then reports the outcome as a Boolean.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.abt.AbtException;
import com.google.firebase.abt.FirebaseABTesting;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import org.json.JSONArray;
import org.json.JSONException;

public final class RemoteConfigFetchContinuation implements Continuation, SuccessContinuation {
	public final FirebaseRemoteConfig remoteConfig;

	public RemoteConfigFetchContinuation(FirebaseRemoteConfig firebaseRemoteConfig) {
		this.remoteConfig=firebaseRemoteConfig;
	}

	@Override
	public Task then(Object obj) {
		final Void v=(Void) obj;
		return this.remoteConfig.activate();
	}

	@Override
	public Object then(Task task) {
		FirebaseRemoteConfig firebaseRemoteConfig=this.remoteConfig;
		// Starts as true, so a successful task with a null container still yields true, and only a
		// failed task yields false.
		boolean activated=true;
		if (task.isSuccessful()) {
			firebaseRemoteConfig.d.clear();
			ConfigContainer configContainer=(ConfigContainer) task.getResult();
			if (configContainer!=null) {
				JSONArray abtExperiments=configContainer.getAbtExperiments();
				FirebaseABTesting firebaseABTesting=firebaseRemoteConfig.b;
				if (firebaseABTesting!=null) {
					try {
						// JSON or A/B errors are swallowed, so the rollout publish below still
						// runs.
						firebaseABTesting.replaceAllExperiments(FirebaseRemoteConfig.b(abtExperiments));
					} catch (JSONException | AbtException unused) {
					}
				}
				firebaseRemoteConfig.l.publishActiveRolloutsState(configContainer);
			}
		} else {
			activated=false;
		}
		return Boolean.valueOf(activated);
	}
}
