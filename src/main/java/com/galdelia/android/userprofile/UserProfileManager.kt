/*
 * Keeps a stored user profile in step with the app's foreground state and revenue events. The
 * profile is loaded from the datasource once, when the manager is built, and written back after
 * each change. Every change is queued on one single-thread executor, so changes and saves run one
 * at a time in submission order, starting with the session task queued in init. Activity start and
 * stop callbacks keep a count of started activities: the first start resumes or starts a session,
 * and the stop that brings the count back to zero pauses it.
 */
package com.galdelia.android.userprofile

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.galdelia.android.config.GaldeliaConsts
import com.galdelia.android.store.GaldeliaDatasource
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmStatic

internal class UserProfileManager private constructor(
    context: Context,
    private val datasource: GaldeliaDatasource
) : Application.ActivityLifecycleCallbacks {

    /**
     * The safe cast gives null when the application context is not an Application, and then
     * registering and unregistering the callbacks are both skipped.
     */
    private val applicationReference = WeakReference(context.applicationContext as? Application)
    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()
    private val activeActivityCount = AtomicInteger(0)

    /**
     * Declared before init, so this runs first: the profile is loaded on the constructing thread
     * before any executor task can touch it.
     */
    var profileData: UserProfileData = loadFromStorage()
        private set

    init {
        setupLifecycleCallbacks()
        // Resume or start the session on startup
        executorService.execute {
            profileData.resumeOrStartSession(sessionTimeoutMs)
            saveToStorage()
        }
    }

    private fun loadFromStorage(): UserProfileData {
        val json = datasource.getUserProfileData()
        return UserProfileData.fromJson(json)
    }

    private fun saveToStorage() {
        datasource.setUserProfileData(profileData.toJson())
    }

    private fun setupLifecycleCallbacks() {
        try {
            applicationReference.get()?.registerActivityLifecycleCallbacks(this)
        } catch (_: Exception) {
        }
    }

    /**
     * Tasks already queued still run after shutdown, but the executor rejects any task submitted
     * afterwards.
     */
    fun destroy() {
        try {
            applicationReference.get()?.unregisterActivityLifecycleCallbacks(this)
        } catch (_: Exception) {
        }
        executorService.shutdown()
    }

    fun recordIAPTransaction(productId: String?, currencyCode: String?, revenue: Double) {
        executorService.execute {
            profileData.recordIAPTransaction(productId, currencyCode, revenue)
            saveToStorage()
        }
    }

    fun recordILRDRevenue(network: String?, revenueUSD: Double) {
        executorService.execute {
            profileData.recordILRDRevenue(network, revenueUSD)
            saveToStorage()
        }
    }

    fun endSession() {
        executorService.execute {
            profileData.endSession()
            saveToStorage()
        }
    }

    fun resetProfile() {
        executorService.execute {
            // Runs on the executor, so events queued before the reset are applied to the old
            // profile and events queued after it go to the fresh one.
            profileData = UserProfileData()
            profileData.resumeOrStartSession(sessionTimeoutMs)
            saveToStorage()
        }
    }

    fun getProfileDictionary(): Map<String, Any> = profileData.toDictionary()

    fun getScalarProfileMap(): Map<String, String> = profileData.toScalarMap()

    override fun onActivityStarted(activity: Activity) {
        // Only the 0→1 transition queues a resume; for example, a second activity starting takes
        // the count from 1 to 2 and queues nothing.
        if (activeActivityCount.incrementAndGet() == 1) {
            executorService.execute {
                profileData.resumeOrStartSession(sessionTimeoutMs)
                saveToStorage()
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Only a real 1→0 decrement queues a pause; -1 from an already-zero count and values such
        // as 1 (from 2→1) queue nothing.
        if (decrementIfPositive() == 0) {
            executorService.execute {
                profileData.pauseSession()
                saveToStorage()
            }
        }
    }

    /**
     * Stops of activities that started before registration leave the count at 0. Returns the new
     * count, or -1 when nothing was decremented.
     */
    private fun decrementIfPositive(): Int {
        // Retry loop: if another thread changes the count between get and compareAndSet, the CAS
        // fails and the value is read again.
        while (true) {
            val current = activeActivityCount.get()
            if (current <= 0) return -1
            if (activeActivityCount.compareAndSet(current, current - 1)) return current - 1
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        @Volatile
        private var instance: UserProfileManager? = null

        /**
         * Read when each queued task runs, not when it is queued, so a change applies to every
         * session task that has not run yet.
         */
        @JvmStatic
        var sessionTimeoutMs: Long = GaldeliaConsts.SESSION_TIMEOUT_MS

        @JvmStatic
        fun getInstance(context: Context, datasource: GaldeliaDatasource): UserProfileManager {
            // Double-checked locking on the volatile field; once an instance exists, later calls
            // ignore their context and datasource arguments.
            return instance ?: synchronized(this) {
                instance ?: UserProfileManager(context, datasource).also { instance = it }
            }
        }

        @JvmStatic
        internal fun clearInstance() {
            // Destroys the current instance before dropping it, so the next getInstance builds a
            // new manager that reloads from storage.
            instance?.destroy()
            instance = null
        }
    }
}
