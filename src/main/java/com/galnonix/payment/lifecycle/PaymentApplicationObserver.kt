/*
 * Tracks activities whose class names start with com.galnonix.payment through the lifecycle
 * callbacks it receives once registered with the Application. It keeps three pieces of state: weak
 * references keyed by class name, a visibility flag set on resume and cleared on pause, and the
 * name of the last started activity that has not yet stopped. Each pause of a payment activity
 * records the last active time on an IO coroutine. On a failed login status it opens LoginActivity
 * unless that is already current, then finishes every tracked non-login activity.
 */
package com.galnonix.payment.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.payment.lifecycle.LastActiveTimeUpdater
import com.galnonix.payment.login.ui.LoginActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PaymentApplicationObserver : Application.ActivityLifecycleCallbacks {

    /**
     * A null activity yields false; the match is a plain prefix test on the class name.
     */
    fun isPaymentActivity(activity: Activity?): Boolean {
        val name: String? = activity?.javaClass?.name
        return name != null && name.startsWith("com.galnonix.payment")
    }

    private var appVisible = false
    /**
     * Keying by class name means a second instance of the same class replaces the first entry.
     */
    private var activities = mutableMapOf<String, WeakReference<Activity?>>()
    private var currentActivityName: String? = null

    /**
     * Cleared references give null and are skipped by ?. calls. Entries stay in the map until
     * onActivityDestroyed removes them.
     */
    fun cleanUpActivitiesAfterLogout() {
        for (activityWeakReference in activities.values) {
            val activity = activityWeakReference.get()
            if (activity !is LoginActivity) {
                activity?.finish()
            }
        }
    }

    fun <T : Activity> isActivityVisible(activity: Class<T>): Boolean =
        currentActivityName?.equals(activity.name) ?: false

    fun isAppVisible(): Boolean {
        return appVisible
    }

    fun notifyLoginStatusFailed(fromActivity: Activity) {
        if (!isActivityVisible(LoginActivity::class.java)) {
            fromActivity.startActivity(LoginActivity.getIntent(fromActivity))
        }
        cleanUpActivitiesAfterLogout()
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        if (isPaymentActivity(activity)) {
            activities[activity?.javaClass!!.name] = WeakReference(activity)
        }
    }

    override fun onActivityPaused(activity: Activity?) {
        if (isPaymentActivity(activity)) {
            appVisible = false
            GlobalScope.launch(Dispatchers.IO) {
                LastActiveTimeUpdater().updateLastActiveTime()
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity?) {
        if (isPaymentActivity(activity)) {
            val name = activity!!.javaClass.name
            // The identity check stops an older instance's destruction from removing the newer
            // same-class entry that overwrote it.
            if (activities[name]?.get() === activity) {
                activities.remove(name)
            }
        }
    }

    override fun onActivityResumed(activity: Activity?) {
        if (isPaymentActivity(activity)) {
            appVisible = true
        }
    }

    override fun onActivityStarted(activity: Activity?) {
        // Unlike the other callbacks, this records any activity, not only payment ones.
        currentActivityName = activity?.javaClass?.name
    }

    override fun onActivityStopped(activity: Activity?) {
        val name = activity?.javaClass?.name
        // Starting B from A runs B's onStart before A's onStop, so the name stays B and is not
        // cleared.
        if (currentActivityName == name)
            currentActivityName = null
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
