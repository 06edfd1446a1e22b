/*
 * Speaks text from accessibility events raised by other apps and records each reading as an
 * analytics event. onAccessibilityEvent reads only when voice input is ready, the user is VIP and
 * the "isClickReadingEnabled" preference is on. It speaks a TextView's event text in preference to
 * the event's content description, so at most one utterance comes from each event.
 * onServiceConnected and onUnbind set and clear the shared AccessibilityUtil.accessibilityEnabled
 * flag, so other code can tell whether the service is bound.
 */
package com.talrovan.input.accessibility

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import analytics.AnalyticsEvent2
import app.context.AccessibilityUtil
import app.keyboard.registry.VoiceInputManager
import app.session.UserSession
import torvelix.AppSettings
import speech.SpeechEngine
import tracking.Analytics

class IntelligentInputClickReadingService : AccessibilityService() {
    val logTag = "InputClickReadingService"

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        // The preference defaults to false, so reading stays off until it has been stored as true.
        if (!VoiceInputManager.ready || !UserSession.isVipUser() || !AppSettings.prefs().getBoolean("isClickReadingEnabled", false)) return
        if (event == null) return
        // Events from this app's own package are skipped, so the keyboard never reads its own
        // views aloud.
        if (event.className == TextView::class.qualifiedName && event.text.isNotEmpty() && event.packageName != packageName) {
            VoiceInputManager.tts?.speak(event.text.toString())
            sendClickReadingEvent(event, "text")
            // Returning here stops a TextView that has text from also being read through its
            // content description.
            return
        }

        // This fallback applies to views of any class, but only to events from other packages.
        if (event.contentDescription?.isNotEmpty() == true && event.packageName != packageName) {
            event.contentDescription?.let {
                VoiceInputManager.tts?.speak(it.toString())
                sendClickReadingEvent(event, "contentDescription")
            }
        }
    }

    /**
     * Speech stops only when tts exists and is enabled.
     */
    override fun onInterrupt() {
        VoiceInputManager.tts?.let {
            if (it.enabled) {
                SpeechEngine.stop()
            }
        }
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        Log.d(logTag, "onServiceConnected")
        AccessibilityUtil.accessibilityEnabled = true
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Log.d(logTag, "onUnbind")
        AccessibilityUtil.accessibilityEnabled = false
        return super.onUnbind(intent)
    }

    companion object {
        /**
         * Adds the package name, the view class and the source that was spoken ("text" or
         * "contentDescription") to CLICK_READING_START_READING, then tracks it. A null event sends
         * nothing.
         */
        fun sendClickReadingEvent(event: AccessibilityEvent?, source: String) {
            if (event != null) {
                AnalyticsEvent2.CLICK_READING_START_READING.apply {
                    addParams(
                        mapOf(
                            "packageName" to event.packageName.toString(),
                            "viewClassName" to "${event.className}",
                            "contentSource" to source
                        )
                    )
                    Analytics.trackEvent(this)
                }
            }
        }
    }
}
