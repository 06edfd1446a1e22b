/*
 * Makes the content layout's root visible; a null binding throws here.
 */
package app.chat

import android.view.View

class CharacterVisibilityUpdater(private val fragment: CharacterViewModel) {
    suspend fun update() {
        fragment.binding!!.contentLayout.root.let { root ->
            root.visibility = View.VISIBLE
        }
    }
}
