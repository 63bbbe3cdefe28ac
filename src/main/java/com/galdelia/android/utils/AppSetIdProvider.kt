/*
 * Fetches the App Set ID and its scope when the provider is built, and blocks the constructing
 * thread for up to two seconds while the Play services task completes. The AppSet client, its Task
 * and the AppSetIdInfo accessors are all reached by reflection. The task's success and failure
 * callbacks are dynamic proxies that store the result and release a CountDownLatch. After a
 * successful parse appSetId and appSetIdScope hold the values; otherwise they keep whatever was
 * set before the failure, which is null unless parsing got partway. Every outcome is reported only
 * through debug logging.
 */
package com.galdelia.android.utils

import android.content.Context
import android.util.Log
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class AppSetIdProvider(context: Context?) {
    var appSetId: String? = null
        private set
    var appSetIdScope: String? = null
        private set

    init {
        // A null context leaves both properties null and makes no Play services call.
        if (context == null) {
            Log.d("GaldeliaSDK", "AppSetIdProvider: Context is null, skipping initialization")
        } else try {
            Log.d("GaldeliaSDK", "AppSetIdProvider: Initializing...")
            Log.d("GaldeliaSDK", "AppSetIdProvider: AppSet class found, fetching ID...")
            fetchAppSetId(context)
            Log.d("GaldeliaSDK", "AppSetIdProvider: Completed. ID=$appSetId, Scope=$appSetIdScope")
        } catch (e: ClassNotFoundException) {
            Log.d(
                "GaldeliaSDK",
                "AppSetIdProvider: AppSet library not available (ClassNotFoundException)"
            )
        } catch (e: NoClassDefFoundError) {
            // fetchAppSetId catches only Exception, so a NoClassDefFoundError from touching the
            // AppSet classes propagates out to this handler.
            Log.d(
                "GaldeliaSDK",
                "AppSetIdProvider: AppSet classes not found at runtime (NoClassDefFoundError)"
            )
        } catch (e: Exception) {
            Log.d("GaldeliaSDK", "AppSet ID not available: " + e.message)
        }
    }

    private fun fetchAppSetId(context: Context) {
        try {
            // Use reflection to get AppSet instance and client
            // AppSet.getClient(context) returns an instance with getAppSetIdInfo() method
            val appSetClass = AppSet::class.java

            // Get AppSet.getClient(Context) static method
            val getClientMethod = appSetClass.getMethod("getClient", Context::class.java)

            // Invoke AppSet.getClient(context)
            val appSetClient = getClientMethod.invoke(null, context)
            // An early return leaves both properties null; the init block still logs its completed
            // line.
            if (appSetClient == null) {
                return
            }

            // Get the client class
            val clientClass = appSetClient.javaClass

            // Get the getAppSetIdInfo method
            val getAppSetIdInfoMethod = clientClass.getMethod("getAppSetIdInfo")

            // Invoke getAppSetIdInfo() - returns Task<AppSetIdInfo>
            val task = getAppSetIdInfoMethod.invoke(appSetClient)
            if (task == null) {
                return
            }

            // Get the Task class
            val taskClass = task.javaClass

            // Create a CountDownLatch for synchronous waiting
            val latch = CountDownLatch(1)
            // A one-element array lets the proxy lambda hand the result back to this thread.
            val result = arrayOfNulls<Any>(1)
            val successListener = Proxy.newProxyInstance(
                AppSetIdProvider::class.java.classLoader,
                arrayOf<Class<*>>(OnSuccessListener::class.java)
            ) { proxy, method, args ->
                if ("onSuccess" == method.name) {
                    result[0] = args?.get(0) // The AppSetIdInfo object
                    latch.countDown()
                }
                null
            }

            val failureListener = Proxy.newProxyInstance(
                AppSetIdProvider::class.java.classLoader,
                arrayOf<Class<*>>(OnFailureListener::class.java)
            ) { proxy, method, args ->
                if ("onFailure" == method.name) {
                    Log.d("GaldeliaSDK", "AppSet ID fetch failed: " + args?.get(0))
                    // Failure releases the latch without setting result, so await returns true
                    // with result[0] still null and control reaches the null-result branch.
                    latch.countDown()
                }
                null
            }

            // Register success listener
            val addOnSuccessListenerMethod = taskClass.getMethod(
                "addOnSuccessListener",
                OnSuccessListener::class.java
            )
            // addOnSuccessListener returns a Task, and the failure listener is registered on that
            // returned object after looking up its runtime class again.
            val taskAfterSuccess = addOnSuccessListenerMethod.invoke(task, successListener)

            // Register failure listener
            val taskAfterFailureClass = taskAfterSuccess.javaClass
            val addOnFailureListenerMethod = taskAfterFailureClass.getMethod(
                "addOnFailureListener",
                OnFailureListener::class.java
            )
            addOnFailureListenerMethod.invoke(taskAfterSuccess, failureListener)

            // Wait for callback with timeout (2 seconds)
            val callbackCompleted = latch.await(2, TimeUnit.SECONDS)
            // await returns false only when neither callback released the latch within two
            // seconds; a callback that arrives later writes into result but is never read.
            if (!callbackCompleted) {
                Log.d(
                    "GaldeliaSDK",
                    "AppSetIdProvider: Timeout waiting for AppSet ID callback (2 seconds)"
                )
            } else if (result[0] != null) {
                Log.d("GaldeliaSDK", "AppSetIdProvider: Callback completed successfully")
                parseAppSetIdInfo(result[0]!!)
            } else {
                Log.d("GaldeliaSDK", "AppSetIdProvider: Callback completed but result is null")
            }
        } catch (e: Exception) {
            Log.d("GaldeliaSDK", "Error fetching AppSet ID: ${e.javaClass.simpleName} - ${e.message}")
        }
    }

    private fun parseAppSetIdInfo(appSetIdInfo: Any) {
        try {
            // AppSetIdInfo has getId() and getScope() methods
            val infoClass: Class<*> = appSetIdInfo.javaClass
            val getIdMethod = infoClass.getMethod("getId")
            val getScopeMethod = infoClass.getMethod("getScope")

            // The nullable cast accepts a null ID, while the Int cast requires getScope to return
            // a boxed integer.
            appSetId = getIdMethod.invoke(appSetIdInfo) as String?
            val scope = getScopeMethod.invoke(appSetIdInfo) as Int

            // Get AppSetIdInfo.SCOPE_APP constant
            val appSetIdInfoClass = AppSetIdInfo::class.java
            val scopeAppField = appSetIdInfoClass.getField("SCOPE_APP")
            // SCOPE_APP is a static field, so getInt takes a null receiver.
            val scopeApp = scopeAppField.getInt(null)

            // Any scope value other than SCOPE_APP is reported as "developer".
            appSetIdScope = if (scope == scopeApp) {
                "app"
            } else {
                "developer"
            }

            Log.d("GaldeliaSDK", "AppSet ID retrieved successfully")
        } catch (e: Exception) {
            // An exception after getId has succeeded leaves appSetId set and appSetIdScope null.
            Log.d("GaldeliaSDK", "Error parsing AppSet ID: " + e.message)
        }
    }
}
