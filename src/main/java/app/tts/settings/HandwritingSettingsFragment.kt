/*
 * Builds this screen's view binding by hand and restores the handwriting settings into it.
 * createBinding inflates the layout and looks up each required child view. If any lookup fails, it
 * throws and names the missing resource, and a nested block does the same for the overlay panel's
 * six text views. onViewCreated attaches the listeners first and then applies the stored stroke
 * width level, candidate text size level and recognition speed from AppSettings.prefs. Because of
 * that order, any change notification raised while the values are applied reaches the new
 * listeners. LevelChangeListener reads levelIcons and this fragment's binding to update the
 * previews.
 */
package app.tts.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingFragment
import app.chat.ui.ClickActionListener
import app.databinding.HandwritingSettingsBinding
import app.databinding.OverlayPanelBinding
import com.talrovan.input.component.view.FixedSeekbar
import torvelix.AppSettings

class HandwritingSettingsFragment : BaseBindingFragment<HandwritingSettingsBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): HandwritingSettingsBinding {
        // attachToRoot is false, so the returned view is the layout's own root, which is later
        // cast to ScrollView for the binding.
        val view = inflater.inflate(2131559015, container, false)
        // Id of the view being looked up, reported if it is missing
        var id = 2131361999
        // Each lookup first sets id and then searches, so when one returns null and exits this
        // block, id still names the missing view. The success path returns from createBinding
        // inside the block, so control reaches the final throw only after a failed lookup.
        run findViews@{
            val backButton = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@findViews
            id = 2131362304
            val divider1 = ViewBindings.findChildViewById<View>(view, id) ?: return@findViews
            id = 2131362305
            val divider2 = ViewBindings.findChildViewById<View>(view, id) ?: return@findViews
            id = 2131362306
            val divider3 = ViewBindings.findChildViewById<View>(view, id) ?: return@findViews
            id = 2131362413
            // These Space views, like the TextViews and the ConstraintLayout found further down,
            // are only checked for presence and are not passed to the binding.
            ViewBindings.findChildViewById<Space>(view, id) ?: return@findViews
            id = 2131362414
            ViewBindings.findChildViewById<Space>(view, id) ?: return@findViews
            id = 2131362415
            ViewBindings.findChildViewById<Space>(view, id) ?: return@findViews
            id = 2131362628
            // overlayRoot is the root of a nested layout whose children are looked up relative to
            // it rather than to the whole screen.
            val overlayRoot = ViewBindings.findChildViewById<View>(view, id) ?: return@findViews
            // Tracks the current overlay lookup so that the error raised below names the exact
            // child that was not found.
            var overlayId = 2131362064
            val overlayPanel =
                run findOverlayViews@{
                    val candidateView1 =
                        ViewBindings.findChildViewById<TextView>(overlayRoot, overlayId) ?: return@findOverlayViews null
                    overlayId = 2131362065
                    val candidateView2 =
                        ViewBindings.findChildViewById<TextView>(overlayRoot, overlayId) ?: return@findOverlayViews null
                    overlayId = 2131362066
                    val candidateView3 =
                        ViewBindings.findChildViewById<TextView>(overlayRoot, overlayId) ?: return@findOverlayViews null
                    overlayId = 2131362067
                    val candidateView4 =
                        ViewBindings.findChildViewById<TextView>(overlayRoot, overlayId) ?: return@findOverlayViews null
                    overlayId = 2131362068
                    val candidateView5 =
                        ViewBindings.findChildViewById<TextView>(overlayRoot, overlayId) ?: return@findOverlayViews null
                    overlayId = 2131362069
                    val candidateView6 =
                        ViewBindings.findChildViewById<TextView>(overlayRoot, overlayId) ?: return@findOverlayViews null
                    // The cast throws ClassCastException if the overlay root is not a
                    // ConstraintLayout. Only after all six children are found is the nested
                    // binding built.
                    OverlayPanelBinding(
                        overlayRoot as ConstraintLayout,
                        candidateView1,
                        candidateView2,
                        candidateView3,
                        candidateView4,
                        candidateView5,
                        candidateView6,
                    )
                } ?: throw NullPointerException(
                    "Missing required view with ID: " + overlayRoot.resources.getResourceName(overlayId),
                )
            // Reached only when the overlay panel was fully bound. A missing overlay child throws
            // above instead of using the outer id.
            id = 2131362629
            ViewBindings.findChildViewById<Space>(view, id) ?: return@findViews
            id = 2131362630
            val candidatesSeekbar = ViewBindings.findChildViewById<FixedSeekbar>(view, id) ?: return@findViews
            id = 2131362633
            val speedSeekbar = ViewBindings.findChildViewById<AppCompatSeekBar>(view, id) ?: return@findViews
            id = 2131362635
            val strokeIcon = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@findViews
            id = 2131362636
            val strokeSeekbar = ViewBindings.findChildViewById<FixedSeekbar>(view, id) ?: return@findViews
            id = 2131363458
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@findViews
            id = 2131363459
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@findViews
            id = 2131363460
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@findViews
            id = 2131363464
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@findViews
            id = 2131363465
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@findViews
            id = 2131363466
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@findViews
            id = 2131363470
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@findViews
            id = 2131363471
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@findViews
            id = 2131363472
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@findViews
            id = 2131364012
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@findViews
            id = 2131364013
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@findViews
            id = 2131364014
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@findViews
            id = 2131364015
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@findViews
            id = 2131364234
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@findViews
            // The binding keeps nine views in total: the back button, three dividers, the overlay
            // panel, the three seek bars and the stroke icon.
            return HandwritingSettingsBinding(
                view as ScrollView,
                backButton,
                divider1,
                divider2,
                divider3,
                overlayPanel,
                candidatesSeekbar,
                speedSeekbar,
                strokeIcon,
                strokeSeekbar,
            )
        }
        // id still holds the lookup that failed, so the message names that view's resource.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Throws NullPointerException if the binding is not set when this runs.
        val viewHolder = binding!!
        viewHolder.backButton.setOnClickListener(ClickActionListener(this, 8))
        // Key 0 selects LevelChangeListener's stroke width branch, which swaps the preview icon
        // and stores the level.
        viewHolder.strokeSeekbar.onIndexChangeListener = LevelChangeListener(this, 0)
        // Falls back to level 2 when no level has been stored yet.
        viewHolder.strokeSeekbar.setCurrentIndex(
            AppSettings.prefs.getInt("handwritingStrokeWidthLevel", 2),
        )
        // Any key other than 0 selects the candidate text size branch.
        viewHolder.candidatesSeekbar.onIndexChangeListener = LevelChangeListener(this, 1)
        viewHolder.candidatesSeekbar.setCurrentIndex(
            AppSettings.prefs.getInt("handwritingCandidatesTextSizeLevel", 2),
        )
        viewHolder.speedSeekbar.run {
            // The speed range is 0 to 100, so the default of 50 restored below is the midpoint.
            max = 100
            setOnSeekBarChangeListener(SeekBarChangeListener(0))
        }
        val prefs = AppSettings.prefs
        // This is set after the listener is attached. A standard SeekBar reports a programmatic
        // progress change to its listener with fromUser false.
        viewHolder.speedSeekbar.progress = prefs.getInt("handwritingRecognizeSpeedLevel", 50)
    }

    /**
     * Indexed by stroke width level, so levels 0 to 4 map to the five entries in order.
     */
    companion object {
        // Stroke width preview drawables, one per level
        val levelIcons =
            listOf(
                2131231516,
                2131231517,
                2131231518,
                2131231519,
                2131231520,
            )
    }
}
