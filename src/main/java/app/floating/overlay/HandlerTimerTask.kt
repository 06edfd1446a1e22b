/*
 * Each timer run sends one freshly obtained message to the given handler.
 */
package app.floating.overlay

import app.profile.setup.DelayedActionHandler
import java.util.TimerTask

class HandlerTimerTask(val handler: DelayedActionHandler): TimerTask() {
    override fun run() {
        handler.sendMessage(handler.obtainMessage())
    }
}
