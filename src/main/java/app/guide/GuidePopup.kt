/*
 * Shows a full-screen guide overlay that walks the user through up to four steps, each tied to a
 * list of target views on screen. Callers register targets with setStepViews, and nextStep moves
 * on only when the next slot has views or the last step is done, in which case showStep dismisses
 * the popup. showStep redraws the mask with one rounded cutout per target, then places a text
 * panel and the trailing image relative to chosen targets. A repeating pulse animator starts on
 * the first drawn step and, with any attached coroutine scope, is cancelled in dismiss.
 */
package app.guide

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Path
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.animation.AnimatorUpdateDispatcher
import kotlinx.coroutines.CoroutineScope as ChatScope
import kotlinx.coroutines.cancel
import com.talrovan.input.R
import app.databinding.OverlayPanelBinding
import app.databinding.PanelBinding
import app.databinding.PopupGuideBinding
import app.dispatch.CallbackDispatcher
import com.base.subscribe.module.product.ProductClickListener
import com.lanvovio.ime.ui.widget.intimacy.IntimacyInputView
import com.lanvovio.input.infra.component.MaskGuideView

class GuidePopup(context: Context) : PopupWindow() {
    val binding: PopupGuideBinding
    /**
     * Pixel offsets read once from dimension resources: the gap below a target for the first
     * panel, and the gaps above a target for the action and third panels.
     */
    val hintOffset: Int
    val tipOffset: Int
    val arrowOffset: Int

    /**
     * Coroutine scope tied to the popup's lifetime; it is assigned from outside and cancelled in
     * dismiss.
     */
    var scope: ChatScope? = null

    /**
     * One slot per step, four in all; a null slot means its targets are not registered yet, and
     * nextStep will not enter it.
     */
    val stepViews = arrayOfNulls<List<View>>(4)
    /**
     * Index into stepViews; once it reaches stepViews.size, showStep dismisses the popup.
     */
    var currentStep = 0
    /**
     * Scratch buffer for getLocationOnScreen, overwritten by every lookup in showStep, so each
     * position is used right after its own lookup.
     */
    val location = IntArray(2)

    val pulseAnimator: ValueAnimator

    init {
        // Builds the exception thrown when a required child is absent, naming the missing ID's
        // resource name.
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        val root = LayoutInflater.from(context).inflate(R.layout.popup_guide, null, false)
        val firstPanelRoot =
            ViewBindings.findChildViewById<View>(root, R.id.first_panel)
                ?: throw missingView(root, R.id.first_panel)
        // The panels share the content_text, action_text and arrow_image IDs, so each lookup is
        // scoped to its own panel root and not to the whole tree.
        val firstContent =
            ViewBindings.findChildViewById<TextView>(firstPanelRoot, R.id.content_text)
                ?: throw missingView(firstPanelRoot, R.id.content_text)
        val firstArrow =
            ViewBindings.findChildViewById<ImageView>(firstPanelRoot, R.id.arrow_image)
                ?: throw missingView(firstPanelRoot, R.id.arrow_image)
        val firstAction =
            ViewBindings.findChildViewById<TextView>(firstPanelRoot, R.id.action_text)
                ?: throw missingView(firstPanelRoot, R.id.action_text)
        val firstPanel =
            OverlayPanelBinding(firstPanelRoot as ConstraintLayout, firstContent, firstArrow, firstAction, 1)
        val smartInputView =
            ViewBindings.findChildViewById<IntimacyInputView>(root, R.id.smart_input_view)
                ?: throw missingView(root, R.id.smart_input_view)
        val tipPanelRoot =
            ViewBindings.findChildViewById<View>(root, R.id.tip_panel)
                ?: throw missingView(root, R.id.tip_panel)
        val tipContent =
            ViewBindings.findChildViewById<TextView>(tipPanelRoot, R.id.content_text)
                ?: throw missingView(tipPanelRoot, R.id.content_text)
        val tipAction =
            ViewBindings.findChildViewById<TextView>(tipPanelRoot, R.id.action_text)
                ?: throw missingView(tipPanelRoot, R.id.action_text)
        val tipPanel = PanelBinding(tipPanelRoot as ConstraintLayout, tipContent, tipAction, 2)
        val maskView =
            ViewBindings.findChildViewById<MaskGuideView>(root, R.id.mask_view)
                ?: throw missingView(root, R.id.mask_view)
        val trailingView =
            ViewBindings.findChildViewById<ImageView>(root, R.id.trailing_view)
                ?: throw missingView(root, R.id.trailing_view)
        val hintPanelRoot =
            ViewBindings.findChildViewById<View>(root, R.id.hint_panel)
                ?: throw missingView(root, R.id.hint_panel)
        val hintContent =
            ViewBindings.findChildViewById<TextView>(hintPanelRoot, R.id.content_text)
                ?: throw missingView(hintPanelRoot, R.id.content_text)
        val hintAction =
            ViewBindings.findChildViewById<TextView>(hintPanelRoot, R.id.action_text)
                ?: throw missingView(hintPanelRoot, R.id.action_text)
        val hintPanel = PanelBinding(hintPanelRoot as ConstraintLayout, hintContent, hintAction, 1)
        binding =
            PopupGuideBinding(
                root as ConstraintLayout,
                firstPanel,
                smartInputView,
                tipPanel,
                maskView,
                trailingView,
                hintPanel,
            )
        hintOffset = context.resources.getDimensionPixelSize(R.dimen.guide_hint_marginTop)
        tipOffset = context.resources.getDimensionPixelSize(R.dimen.guide_tip_offsetY)
        arrowOffset = context.resources.getDimensionPixelSize(R.dimen.guide_delete_arrow_offsetY)

        // Pulses a value from 1.0 to 1.1 and back over one second and restarts forever; each frame
        // goes to AnimatorUpdateDispatcher with this popup and code 7.
        pulseAnimator =
            ValueAnimator.ofFloat(1.0f, 1.1f, 1.0f).apply {
                addUpdateListener(AnimatorUpdateDispatcher(this@GuidePopup, 7))
                duration = 1000
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
            }

        // The popup takes focus and ignores outside touches, so input stays with the guide;
        // clipping is off and both sizes match the parent, so the window may cover the whole
        // screen area.
        isFocusable = true
        isOutsideTouchable = false
        isClippingEnabled = false
        contentView = binding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        animationStyle = R.style.GuidePopupAnim

        // Each panel's action text reports to ClickHandler with this popup and a distinct index,
        // 0, 1 or 2.
        firstPanel.actionText.setOnClickListener(ClickHandler(this, 0))
        hintPanel.actionText.setOnClickListener(ClickHandler(this, 1))
        tipPanel.actionText.setOnClickListener(ClickHandler(this, 2))

        maskView.setOnClickListener(ProductClickListener(7))

        // Window insets on the root go to CallbackDispatcher with this popup and index 0.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, CallbackDispatcher(this, 0))
    }

    fun nextStep() {
        // The step stays put while the next slot is empty, e.g. at step 0 with stepViews[1] null.
        // At the last index the check is skipped, so currentStep becomes 4 and showStep dismisses.
        if (currentStep != stepViews.size - 1 && stepViews[currentStep + 1] == null) {
            return
        }
        currentStep++
        showStep()
    }

    fun setStepViews(step: Int, views: List<View>) {
        // Steps at 4 or above are ignored. The redraw runs even when step differs from
        // currentStep, so targets registered for the current step show at once.
        if (step < stepViews.size) {
            stepViews[step] = views
            showStep()
        }
    }

    fun showStep() {
        if (currentStep >= stepViews.size) {
            dismiss()
            return
        }
        val views = stepViews[currentStep]
        // Targets are not registered yet, so the first panel, the action panel and the trailing
        // image are hidden, and the mask and animator stay as they were.
        if (views == null) {
            (binding.firstPanel as OverlayPanelBinding).root.isInvisible = true
            (binding.actionPanel as PanelBinding).root.isInvisible = true
            binding.trailingView.isInvisible = true
            return
        }
        val maskView = binding.maskView as MaskGuideView
        // The mask is rebuilt on every call so that cutouts from an earlier step do not linger.
        maskView.paths.clear()
        views.forEach { view ->
            // The first step widens each highlight horizontally.
            val padding =
                if (currentStep == 0) {
                    // The widening reuses the guide_hint_marginTop dimension; with x 100, width
                    // 200 and padding 16 the cutout spans 84 to 316, while top and bottom get no
                    // padding.
                    view.resources.getDimensionPixelSize(R.dimen.guide_hint_marginTop)
                } else {
                    0
                }
            view.getLocationOnScreen(location)
            val bg = view.background
            val radius =
                if (bg is GradientDrawable) {
                    // GradientDrawable.getCornerRadius exists only from API 24, so older devices
                    // fall back to a fixed dimension; other backgrounds use the card radius.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        bg.cornerRadius
                    } else {
                        view.resources.getDimensionPixelSize(R.dimen.guide_gradient_corner_radius).toFloat()
                    }
                } else {
                    view.resources.getDimensionPixelSize(R.dimen.guide_card_corner_radius).toFloat()
                }
            val path = Path()
            path.addRoundRect(
                location[0] - padding.toFloat(),
                location[1].toFloat(),
                location[0] + view.width + padding.toFloat(),
                location[1] + view.height.toFloat(),
                radius,
                radius,
                Path.Direction.CW,
            )
            maskView.paths.add(path)
        }
        maskView.invalidate()
        val firstPanel = binding.firstPanel as OverlayPanelBinding
        val actionPanel = binding.actionPanel as PanelBinding
        val thirdPanel = binding.thirdPanel as PanelBinding
        when (currentStep) {
            0 -> {
                // Each missing target returns from showStep early, which skips the later placement
                // and the pulse start.
                val button1 = views.getOrNull(0) ?: return
                button1.getLocationOnScreen(location)
                firstPanel.root.isVisible = true
                (firstPanel.root.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.apply {
                        // width here is the layout params' width, so the panel is centred under
                        // the target: x 100, target width 200 and params width 120 give
                        // marginStart 140. topMargin puts the panel hintOffset below the target.
                        marginStart = location[0] + (button1.width - width) / 2
                        topMargin = location[1] + button1.height + hintOffset
                        firstPanel.root.layoutParams = this
                    }
                val button2 = views.getOrNull(1) ?: return
                // The second target's lookup replaces the first target's coordinates in location.
                button2.getLocationOnScreen(location)
                binding.trailingView.isVisible = true
                (binding.trailingView.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.apply {
                        marginStart = location[0]
                        // The trailing image starts at the second target's left edge, three
                        // quarters of the way down: y 500 and height 80 give topMargin 560.
                        topMargin = location[1] + button2.height * 3 / 4
                        binding.trailingView.layoutParams = this
                    }
                // The panels used by other steps are hidden so that none carries over.
                actionPanel.root.isInvisible = true
                thirdPanel.root.isInvisible = true
            }

            1 -> {
                val button = views.getOrNull(0) ?: return
                button.getLocationOnScreen(location)
                actionPanel.root.isVisible = true
                actionPanel.contentText.setText(R.string.guide_tip2)
                (actionPanel.root.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.apply {
                        marginStart = location[0] + (button.width - width) / 2
                        // The panel sits above the target by the params height plus tipOffset: y
                        // 900, height 150 and tipOffset 20 give topMargin 730.
                        topMargin = location[1] - height - tipOffset
                        actionPanel.root.layoutParams = this
                    }
                val button2 = views.getOrNull(1) ?: return
                button2.getLocationOnScreen(location)
                binding.trailingView.isVisible = true
                (binding.trailingView.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.apply {
                        marginStart = location[0]
                        topMargin = location[1] + button2.height * 3 / 4
                        binding.trailingView.layoutParams = this
                    }
                firstPanel.root.isInvisible = true
                thirdPanel.root.isInvisible = true
            }

            2 -> {
                // This step anchors the panel on the second target and the trailing image on the
                // third, and the first target is not read.
                val button = views.getOrNull(1) ?: return
                button.getLocationOnScreen(location)
                actionPanel.root.isVisible = true
                actionPanel.contentText.setText(R.string.guide_tip3)
                (actionPanel.root.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.apply {
                        // The panel is left-aligned with the target, not centred.
                        marginStart = location[0]
                        topMargin = location[1] - height - tipOffset
                        actionPanel.root.layoutParams = this
                    }

                val button1 = views.getOrNull(2) ?: return
                button1.getLocationOnScreen(location)
                binding.trailingView.isVisible = true
                (binding.trailingView.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.apply {
                        // The image sits three fifths across and three fifths down: a target at x
                        // 40 with width 100 and height 50 gives marginStart 100 and topMargin y
                        // plus 30.
                        marginStart = location[0] + button1.width * 3 / 5
                        topMargin = location[1] + button1.height * 3 / 5
                        binding.trailingView.layoutParams = this
                    }
                firstPanel.root.isInvisible = true
                thirdPanel.root.isInvisible = true
            }

            3 -> {
                val button1 = views.getOrNull(0) ?: return
                button1.getLocationOnScreen(location)
                thirdPanel.root.isVisible = true
                thirdPanel.contentText.setText(R.string.guide_tip4)
                (thirdPanel.root.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.apply {
                        marginStart = location[0]
                        // The panel is raised by arrowOffset instead of tipOffset.
                        topMargin = location[1] - height - arrowOffset
                        thirdPanel.root.layoutParams = this
                    }

                binding.trailingView.isVisible = true
                (binding.trailingView.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.apply {
                        // location still holds the first target's coordinates because nothing
                        // refetched it; the image goes three fifths across and four fifths down.
                        marginStart = location[0] + button1.width * 3 / 5
                        topMargin = location[1] + button1.height * 4 / 5
                        binding.trailingView.layoutParams = this
                    }
                firstPanel.root.isInvisible = true
                actionPanel.root.isInvisible = true
            }

            else -> {
                // A step value without its own layout shows only the mask.
                firstPanel.root.isInvisible = true
                actionPanel.root.isInvisible = true
                thirdPanel.root.isInvisible = true
                binding.trailingView.isInvisible = true
            }
        }
        // isStarted stays true while the infinite animator runs, so later steps do not restart it
        // mid-cycle.
        if (!pulseAnimator.isStarted) {
            pulseAnimator.start()
        }
    }

    override fun dismiss() {
        // After the window closes, the pulse stops and the scope is cancelled, so neither
        // animation frames nor the scope's coroutines outlive the popup.
        super.dismiss()
        pulseAnimator.cancel()
        scope?.let { it.cancel() }
    }
}
