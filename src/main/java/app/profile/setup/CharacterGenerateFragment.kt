/*
 * Hosts the generation screen: createBinding inflates the layout and checks each required child,
 * onViewCreated styles the circular progress and its texts, hands the keyboard Lottie animation to
 * AnimatorDispatcher type 0 and observes lastPageLive, and onDestroyView cancels heartAnim. The
 * ViewModel is scoped to the activity, so it is the same instance KeyboardFlavorFragment gets.
 * loadJob and isReady are public so AnimatorStateListener can set them when its animation starts.
 */
package app.profile.setup

import android.animation.ValueAnimator
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingFragment
import app.callbacks.UiCallback
import app.chat.listener.FunctionObserver
import app.context.AppContext
import app.databinding.CharacterGenerateFragmentBinding
import character.guide.CharacterSettingViewModel
import com.airbnb.lottie.LottieAnimationView
import com.talrovan.input.component.view.CircleProgress
import kotlinx.coroutines.Deferred

/**
 * Shows the keyboard generation progress; opens the home screen when the animation ends.
 */
class CharacterGenerateFragment : BaseBindingFragment<CharacterGenerateFragmentBinding>() {

    // Activity-scoped ViewModel
    val viewModel: CharacterSettingViewModel by createViewModelLazy(
        CharacterSettingViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory }
    )

    // Job started when the keyboard animation starts
    var loadJob: Deferred<Boolean>? = null

    // Progress animator, cancelled when the view is destroyed
    var heartAnim: ValueAnimator? = null

    // Result of submitting the selections
    var isReady: Boolean = false

    /**
     * Looks up the required children in a fixed order, updating id before every lookup, so the
     * first missing view decides which resource name goes into the exception; four of the checked
     * views only have to exist and are not passed to the binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CharacterGenerateFragmentBinding {
        val view = inflater.inflate(2131558488, container, false)
        // Id of the view being looked up, reported if it is missing
        var id = 2131363790
        if (ViewBindings.findChildViewById<ImageView>(view, 2131363790) != null) {
            id = 2131363842
            val progress = ViewBindings.findChildViewById<CircleProgress>(view, 2131363842)
            if (progress != null) {
                id = 2131363845
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363845) != null) {
                    id = 2131363847
                    val textView1 = ViewBindings.findChildViewById<TextView>(view, 2131363847)
                    if (textView1 != null) {
                        id = 2131363848
                        val textView2 = ViewBindings.findChildViewById<TextView>(view, 2131363848)
                        if (textView2 != null) {
                            id = 2131364156
                            val textView3 = ViewBindings.findChildViewById<TextView>(view, 2131364156)
                            if (textView3 != null) {
                                id = 2131364167
                                val lottie = ViewBindings.findChildViewById<LottieAnimationView>(view, 2131364167)
                                if (lottie != null) {
                                    id = 2131364229
                                    if (ViewBindings.findChildViewById<TextView>(view, 2131364229) != null) {
                                        id = 2131364230
                                        if (ViewBindings.findChildViewById<TextView>(view, 2131364230) != null) {
                                            // The root is cast to ConstraintLayout, so a layout
                                            // with any other root type throws ClassCastException
                                            // here.
                                            return CharacterGenerateFragmentBinding(
                                                view as ConstraintLayout,
                                                progress,
                                                textView1,
                                                textView2,
                                                textView3,
                                                lottie
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; id still holds the failing one, e.g. when the
        // CircleProgress is missing, id is 2131363842 and that name is reported.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops the animator from driving views of the destroyed view, and nulling
        // keeps the fragment from holding the old animator.
        heartAnim?.cancel()
        heartAnim = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set progress bar properties
        binding.progress.max = 100
        binding.progress.setArcWidth(binding.progress.resources.getDimension(2131166376))
        binding.progress.setBottomColor(AppContext.getColor(2131100147))
        // Set the color of the progress arc
        binding.progress.setProgressColor(AppContext.getColor(2131100157))
        val boldTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)

        // Set typeface on the progress texts
        binding.textProgress1.typeface = boldTypeface
        binding.textProgress2.typeface = boldTypeface
        // The listener is added only while the fragment is attached, because AnimatorDispatcher
        // type 0 needs the FragmentActivity to finish it after starting HomeActivity.
        activity?.let { activity ->
            binding.keyboardAnim.addAnimatorListener(
                AnimatorDispatcher(
                    0,
                    activity,
                    this@CharacterGenerateFragment
                )
            )
        }
        // Tied to viewLifecycleOwner, so the observer stops receiving lastPageLive updates when
        // the view is destroyed and is registered again with each new view.
        viewModel.lastPageLive.observe(viewLifecycleOwner, FunctionObserver(8, UiCallback(this@CharacterGenerateFragment, 12)))
    }
}
