/*
 * Shows an alert dialog configured from AlertParams. onCreateView inflates variant_row and binds
 * its views, onViewCreated maps those views to a message and buttons and applies params, and
 * onStart sizes the window once it is shown. params must be assigned before the view is created,
 * because it is read only in onViewCreated. Each visible button gets a DialogButtonClickListener,
 * which both dismisses this fragment and calls the listener held in params.
 */
package dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import app.R

import app.databinding.VariantRowBinding

class AlertDialogFragment : BaseDialogFragment() {

    // Properti untuk menyimpan parameter konfigurasi
    var params: AlertParams? = null

    // Deklarasi variabel view binding dan komponen UI
    private lateinit var dialogAlertBinding: VariantRowBinding
    private lateinit var title: TextView
    private lateinit var msg: TextView
    private lateinit var positiveBtn: TextView
    private lateinit var neutralBtn: TextView
    private lateinit var negativeBtn: TextView
    private lateinit var additionalBtn: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    // Membuat view dengan layout XML dan view binding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.variant_row, null, false)
        // i holds the ID being looked up. When a lookup returns null, control falls out of the
        // nested ifs, and the error below names that first missing view.
        var i = R.id.badge_view
        val badgeView = ViewBindings.findChildViewById<TextView>(view, R.id.badge_view)
        if (badgeView != null) {
            i = R.id.icon_view
            val iconView = ViewBindings.findChildViewById<Flow>(view, R.id.icon_view)
            if (iconView != null) {
                i = R.id.value_view
                val valueView = ViewBindings.findChildViewById<TextView>(view, R.id.value_view)
                if (valueView != null) {
                    i = R.id.subtitle_view
                    val subtitleView = ViewBindings.findChildViewById<TextView>(view, R.id.subtitle_view)
                    if (subtitleView != null) {
                        i = R.id.action_view
                        val actionView = ViewBindings.findChildViewById<TextView>(view, R.id.action_view)
                        if (actionView != null) {
                            i = R.id.detail_view
                            val detailView = ViewBindings.findChildViewById<TextView>(view, R.id.detail_view)
                            if (detailView != null) {
                                i = R.id.title_view
                                val labelView = ViewBindings.findChildViewById<TextView>(view, R.id.title_view)
                                if (labelView != null) {
                                    // This is reached only when all seven views exist, and the
                                    // root must be a ConstraintLayout or the cast throws.
                                    dialogAlertBinding = VariantRowBinding(
                                        view as ConstraintLayout,
                                        badgeView,
                                        iconView,
                                        valueView,
                                        subtitleView,
                                        actionView,
                                        detailView,
                                        labelView
                                    )
                                    return dialogAlertBinding.rootLayout
                                }
                            }
                        }
                    }
                }
            }
        }
        val name: String = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }

    // Mengatur layout dialog agar responsif dan memiliki background transparan
    override fun onStart() {
        super.onStart()
        // Both !! operators throw if the fragment has no dialog or no window.
        val window = dialog!!.window!!
        // Clears the default window background so that only the inflated layout is drawn.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val wm =
            requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(displayMetrics)

        // The width is 80 percent of the display width, truncated, so a 1080 px wide display gives
        // 864 px; the height wraps the content.
        val width = (displayMetrics.widthPixels * 0.8f).toInt()
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
    }

    // Menginisialisasi komponen dan logika setelah view telah dibuat
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is lateinit, so onCreateView must have returned normally before this runs.
        // Its badge, value, subtitle, action, detail and label views then serve as the title, the
        // message and the four buttons.
        super.onViewCreated(view, savedInstanceState)

        // Menghubungkan elemen view
        title = dialogAlertBinding.badgeView as TextView
        msg = dialogAlertBinding.valueView as TextView
        positiveBtn = dialogAlertBinding.subtitleView as TextView
        neutralBtn = dialogAlertBinding.actionView as TextView
        negativeBtn = dialogAlertBinding.detailView as TextView
        additionalBtn = dialogAlertBinding.labelView as TextView
        dialogAlertBinding.iconView

        // When params is set, the title, neutral and additional views are always hidden. The
        // message and the other two buttons are hidden only when their text is null.
        params?.let { params ->
            isCancelable = params.cancelable
            title.visibility = View.GONE

            if (params.message != null) {
                // The message is parsed as HTML, so markup in it is rendered rather than shown
                // literally.
                msg.text = Html.fromHtml(params.message)
            } else {
                msg.visibility = View.GONE
            }

            if (params.negativeText != null) {
                negativeBtn.text = params.negativeText
                // The three-argument form dismisses first and then runs params.negativeListener.
                negativeBtn.setOnClickListener(DialogButtonClickListener(this, params, 0))
            } else {
                negativeBtn.visibility = View.GONE
            }

            neutralBtn.visibility = View.GONE
            additionalBtn.visibility = View.GONE

            if (params.positiveText != null) {
                positiveBtn.text = params.positiveText
                // The two-argument form runs params.positiveListener first and then dismisses.
                positiveBtn.setOnClickListener(DialogButtonClickListener(this, params))
            } else {
                positiveBtn.visibility = View.GONE
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
