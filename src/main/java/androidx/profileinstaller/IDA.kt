/*
 * Runnable that stores a target, an integer code, an extra object and a kind until run() is
 * called. run() uses the kind to choose what happens and casts target and extra to the types that
 * branch expects. Kind 0 hands all three values to DeviceProfileWriter.a. Kind 1 saves a record
 * through a saver. Kind 2 notifies subscribers. Any other kind widens a view's touch area. A
 * target or extra of the wrong type for its kind throws ClassCastException when run() is called.
 */
package androidx.profileinstaller

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import app.ime.ui.MultiTouchDelegate
import listeners.ReplyListener
import listeners.ReplySubscriber
import profiles.ProfileRecord
import profiles.ProfileSaver
import java.util.concurrent.CopyOnWriteArraySet

// Deferred task shared by several callers; kind selects what runs.
class IDA(val target: Any, val code: Int, val extra: Any, val kind: Int) : Runnable {

  /**
   * Same fields as the primary constructor, but the arguments come in a different order: extra
   * before code.
   */
  constructor(target: Any, extra: Any, code: Int, kind: Int) : this(target, code, extra, kind)

  override fun run() {
    when (kind) {
      0 -> DeviceProfileWriter.a(target as DeviceProfileWriter, code, extra)
      1 -> {
        val record = target as ProfileRecord
        val saver = extra as ProfileSaver
        // The code value is passed to the saver unchanged, next to the record's id and data.
        saver.save(record.id, record.data, code)
      }
      2 -> {
        @Suppress("UNCHECKED_CAST")
        val subscribers = target as CopyOnWriteArraySet<ReplySubscriber>
        val listener = extra as ReplyListener
        // Iterating a CopyOnWriteArraySet walks a snapshot, so subscribers added or removed inside
        // listener.invoke don't disturb this loop.
        for (subscriber in subscribers) {
          if (!subscriber.released) {
            // A code of -1 means "no flag": the subscriber is still marked notified and called,
            // but nothing is added to its flags.
            if (code != -1) {
              subscriber.flags.add(code)
            }
            subscriber.notified = true
            listener.invoke(subscriber.listener)
          }
        }
      }
      else -> {
        val delegateGroup = target as MultiTouchDelegate
        val view = extra as View
        // Enlarge the view's touch area by code pixels on every side.
        val rect = Rect()
        view.getHitRect(rect)
        // Example: a hit rect of left 10, top 20, right 110, bottom 70 with code 8 becomes 2, 12,
        // 118, 78.
        rect.top -= code
        rect.bottom += code
        rect.left -= code
        rect.right += code
        // getHitRect gives the rect in the parent's coordinates, so the delegate routes touches
        // inside that larger rect to the view.
        val touchDelegate = TouchDelegate(rect, view)
        delegateGroup.delegates.add(touchDelegate)
      }
    }
  }
}
