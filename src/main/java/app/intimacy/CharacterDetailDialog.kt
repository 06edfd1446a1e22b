/*
 * Dialog that shows one CharacterDetail: its cover, name, description and an optional hot or new
 * tag. showAtToken attaches the window to another view's window token and shows it. Showing runs
 * onCreate, which inflates the layout, checks for every required child view, builds the binding
 * and wires the click listeners. DialogButtonListener handles the close and member buttons.
 * kbActionListener is registered with AppContext only between onAttachedToWindow and
 * onDetachedFromWindow.
 */
package app.intimacy

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.context.AppContext
import app.databinding.CharacterDetailBinding2
import app.subscribe.ui.KeyboardActionLambda
import com.base.subscribe.module.product.ProductClickListener
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.input.infra.component.RoundCornerShadowLayout

/**
 * action is optional: when it is null, the member button opens the home activity instead of
 * running a callback.
 */
class CharacterDetailDialog(context: Context, val characterDetail: CharacterDetail, val action: (() -> Unit)?) : Dialog(context) {

  lateinit var binding: CharacterDetailBinding2

  init {
    // The window feature must be requested before setContentView, and this init block runs in the
    // constructor, well before onCreate.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
  }

  /**
   * A single instance per dialog, so the same object is added on attach and removed on detach.
   */
  val kbActionListener = KeyboardActionLambda(this, 5)

  /**
   * dialogView must already be attached to a window; otherwise its windowToken is null and the
   * dialog has no window to attach to.
   */
  fun showAtToken(dialogView: ViewGroup) {
    window?.setGravity(Gravity.CENTER)
    val lp =  window?.attributes
    // This changes the window's own attributes object in place, and the window is added with those
    // attributes when show() runs.
    lp?.token = dialogView.windowToken
    window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG)
    // These flags let the window lay out past the screen limits and dim whatever lies behind it;
    // FLAG_ALT_FOCUSABLE_IM changes how the window interacts with the input method.
    window?.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(2131100989)))
    // Touches outside the dialog don't dismiss it, so it closes through the buttons, which call
    // dismiss().
    setCanceledOnTouchOutside(false)
    show()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Adding here and removing in onDetachedFromWindow keeps the listener registered only while
    // the window is attached.
    AppContext.addListener(kbActionListener)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Inflated with no parent, so the root's layout params come from setContentView.
    val rootView = LayoutInflater.from(context).inflate(2131558565,  null, false)
    // Each lookup throws a NullPointerException naming the missing resource, so a layout without a
    // required view fails here rather than later.
    val characterAuthor = ViewBindings.findChildViewById<TextView>(rootView, 2131361909) ?: throw missingViewException(rootView, 2131361909)
    val characterCover = ViewBindings.findChildViewById<ShapeableImageView>(rootView, 2131361998) ?: throw missingViewException(rootView, 2131361998)
    val closeBtn = ViewBindings.findChildViewById<ImageView>(rootView, 2131362278) ?: throw missingViewException(rootView, 2131362278)
    val introduction = ViewBindings.findChildViewById<TextView>(rootView, 2131362372) ?: throw missingViewException(rootView, 2131362372)
    val memberButtonShadowContent = ViewBindings.findChildViewById<RoundCornerShadowLayout>(rootView, 2131362378) ?: throw missingViewException(rootView, 2131362378)
    // These two lookups only check that the views exist; neither view is passed to the binding.
    ViewBindings.findChildViewById<ImageView>(rootView, 2131362380) ?: throw missingViewException(rootView, 2131362380)
    ViewBindings.findChildViewById<RoundCornerShadowLayout>(rootView, 2131362381) ?: throw missingViewException(rootView, 2131362381)
    val startChatIcon = ViewBindings.findChildViewById<ImageView>(rootView, 2131363535) ?: throw missingViewException(rootView, 2131363535)
    val title = ViewBindings.findChildViewById<TextView>(rootView, 2131363642) ?: throw missingViewException(rootView, 2131363642)
    val tag = ViewBindings.findChildViewById<ImageView>(rootView, 2131364176) ?: throw missingViewException(rootView, 2131364176)
    val intimacyGuideIcon = ViewBindings.findChildViewById<ImageView>(rootView, 2131364485) ?: throw missingViewException(rootView, 2131364485)
    // The layout root must be a ConstraintLayout, or this cast throws.
    val constraintLayout = rootView as ConstraintLayout
    // The arguments must follow the binding's parameter order exactly; swapping two views of the
    // same type would still compile.
    binding =  CharacterDetailBinding2(constraintLayout, characterAuthor, characterCover, closeBtn, introduction, memberButtonShadowContent, startChatIcon, title, tag, intimacyGuideIcon, 1)
    setContentView(constraintLayout)
    val dialogWindow = window
    // onCreate runs inside show(), after showAtToken set its background, so this transparent
    // drawable is the one that remains.
    dialogWindow?.setBackgroundDrawable(ColorDrawable(0))
    // The dim amount takes effect together with FLAG_DIM_BEHIND.
    dialogWindow?.setDimAmount(0.7f)
    binding.rootLayout.setOnClickListener(ProductClickListener(22))
    binding.closeBtn.setOnClickListener(DialogButtonListener(this, 0))
    binding.memberButtonShadowContent.setOnClickListener(DialogButtonListener(this, 1))
    // Inside run, title, introduction, tag and characterCover resolve to the local vals above,
    // which are the same views the binding holds.
    binding.run {
      Glide.with(context).load(characterDetail.imgUrl).into(characterCover)
      title.text = characterDetail.name
      introduction.text = characterDetail.description
      // Only the exact strings "hot" and "new" show the tag, each with its own image; any other
      // value, including null, hides the tag.
      when (characterDetail.guideIcon) {
        "hot" -> {
          tag.setImageResource(2131231770)
          tag.visibility = View.VISIBLE
        }
        "new" -> {
          tag.setImageResource(2131231772)
          tag.visibility = View.VISIBLE
        }
        else -> tag.visibility = View.GONE
      }
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    AppContext.removeListener(kbActionListener)
  }

  /**
   * getResourceName throws Resources.NotFoundException if the id isn't a known resource, so the
   * message is built only for valid ids.
   */
  private fun missingViewException(rootView: View, id: Int): NullPointerException {
    val name = rootView.resources.getResourceName(id)
    return NullPointerException("Missing required view with ID: $name")
  }

  companion object {

    const val DEFAULT_FLAG = 0
  }
}
