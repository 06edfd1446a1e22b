/*
 * Creates a new SystemTtsPlayer on each call.
 */
package app.guide

import speech.SystemTtsPlayer

object ViewModelCreator : () -> SystemTtsPlayer {
    override fun invoke(): SystemTtsPlayer = SystemTtsPlayer()
}
