/*
 * Shows the voice-accent choice as a dimmed dialog over a keyboard view's window. init binds a
 * list, a button and a title by numeric view IDs, throwing on the first one missing. It then wraps
 * dismissal in a DismissDispatcher and registers the dialog in SharedHandlerHolder. showAt must be
 * called to attach the keyboard view's window token and the attached-dialog window type before
 * showing. onCreate then fills the list with an AccentAdapter seeded with the stored accent and
 * sets the window's dim, background and height.
 */
package app.promo

import accent.AccentAdapter
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.R
import app.databinding.LoadingBinding
import com.lanvovio.ime.ui.widget.keyboard.KeyboardInputView
import torvelix.AppSettings
import skinattr.SharedHandlerHolder

class AccentDialog(context: Context) : Dialog(context) {
    val binding: LoadingBinding
    var callback: ((String) -> Unit)? = null

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.loading, null, false)
        // Bind the required child views; the first missing one is reported
        val list = ViewBindings.findChildViewById<RecyclerView>(root, 2131361814)
        val button = if (list != null) ViewBindings.findChildViewById<View>(root, 2131362293) else null
        // Each lookup runs only if the previous one succeeded, so the when below reports the first
        // missing view in the order list, button, title.
        val title = if (button != null) ViewBindings.findChildViewById<TextView>(root, 2131364231) else null
        if (list == null || button == null || title == null) {
            val missingId = when {
                list == null -> 2131361814
                button == null -> 2131362293
                else -> 2131364231
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        }
        binding = LoadingBinding(root as FrameLayout, list, button, title, 12)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // init calls super directly, while the override below does the same wrapping for any
        // listener set later.
        super.setOnDismissListener(DismissDispatcher(0, null, this))

        // Each new dialog replaces whatever was held in sharedHandler before.
        SharedHandlerHolder.sharedHandler = this
    }

    fun showAt(tokenProvider: KeyboardInputView){
        // The keyboard view must be attached to a window, or windowToken is null and the attached
        // dialog has no token to use.
        this.window?.attributes?.token = tokenProvider.windowToken
        this.window?.setGravity(Gravity.CENTER)
        this.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG)
        this.window?.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        this.show()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs on the first show, so the list and window settings are applied only once
        // showAt or show is called.
        setContentView(binding.root)

        // The stored accent is handed to the adapter as accentStr before the adapter is set on the
        // list.
        val accent = AppSettings.getVoiceAccent()

        val adapter = AccentAdapter()
        adapter.accentStr = accent

        val layout = LinearLayoutManager(context)
        layout.orientation = LinearLayoutManager.VERTICAL
        (binding.list as RecyclerView).layoutManager = layout
        (binding.list as RecyclerView).adapter = adapter

        (binding.button as View).setOnClickListener(ClickDispatcher(0, adapter, this))

        val window = this.window
        window?.setDimAmount(0.7f)
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        // In landscape the window fills the height; otherwise it wraps its content.
        window?.attributes?.height = if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * Every listener, null included, is wrapped in a DismissDispatcher together with this dialog,
     * so a DismissDispatcher is always what gets installed.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(DismissDispatcher(0, listener, this))
    }


}
