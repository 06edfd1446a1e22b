/*
 * Tracks the app's activities through the lifecycle callbacks it registers on the Application.
 * Creation appends an activity to activities and destruction removes it, while starts and stops
 * move a counter whose positive value means some activity is started. register must run before
 * appContext or getAppContext, which otherwise throw because application is lateinit. getInstance,
 * isActive, main and the get-prefixed accessors are aliases of other members.
 */
package appstate

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * The app's live activities in creation order, and whether one of them is started. register must
 * run in Application.onCreate.
 */
object ActivityStack : Application.ActivityLifecycleCallbacks {
    private lateinit var application: Application

    val activities = mutableListOf<Activity>()

    private var startedCount = 0

    val isForeground: Boolean
        get() = startedCount > 0

    fun register(app: Application) {
        application = app
        app.registerActivityLifecycleCallbacks(this)
    }

    fun getInstance() = this

    fun appContext(): Context = application

    fun getAppContext(): Context = application

    /**
     * Returns the most recently created activity that is still alive, which need not be the one in
     * front. With no activity alive, it throws NoSuchElementException.
     */
    fun currentActivity(): Activity = activities.last()

    fun getCurrentActivity(): Activity = activities.last()

    fun isActive() = isForeground

    fun main() = isForeground

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }
}
