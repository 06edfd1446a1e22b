/*
 * Routes values observed from the market view model to the right CharacterMarketBaseActivity
 * method, choosing by the type number it was built with. Types 0 to 3 forward load state,
 * categories, character lists and the selected category. Any other type drives the character
 * detail overlay. The overlay binding is kept on the activity so that later selections reuse it,
 * and a null selection hides it.
 */
package app.character.market

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.lanvovio.input.infra.component.RoundCornerShadowLayout
import com.talrovan.input.R
import com.lanvovio.chat.characters.model.CharacterCategory
import com.lanvovio.chat.characters.model.CharacterDetail
import app.databinding.CharacterDetailBinding2
import app.context.LoadState2
import app.session.UserSession

class CharacterListHandler(private val activity: CharacterMarketBaseActivity, private val type: Int) :
    (Any?) -> Unit {
    /**
     * The cast in each branch must match the LiveData this handler observes. A value of another
     * type throws ClassCastException.
     */
    override fun invoke(it: Any?) {
        when (type) {
            0 -> {
                activity.updateState(it as LoadState2)
            }

            // The inner when checks type again, so type 1 always goes to onItemsChanged and never
            // reaches submitList.
            1 -> {
                when (type) {
                    1 -> activity.onItemsChanged(it as List<CharacterCategory>)
                    else -> activity.submitList(it as List<CharacterDetail>)
                }
            }

            // Here type is 2, so the inner when always takes the else branch and submits the value
            // as a List<CharacterDetail>.
            2 -> {
                when (type) {
                    1 -> activity.onItemsChanged(it as List<CharacterCategory>)
                    else -> activity.submitList(it as List<CharacterDetail>)
                }
            }

            3 -> {
                activity.onCategorySelected(it as CharacterCategory?)
            }

            else -> {
                // Shows or hides the detail overlay of the selected character
                val detail = it as CharacterDetail?
                if (detail != null) {
                    // The overlay is inflated and wired only on the first selection. Later
                    // selections only rebind its fields and make it visible again.
                    var contentView = activity.contentBinding
                    var isNewView = false
                    if (contentView == null) {
                        isNewView = true
                        contentView = CharacterDetailBinding2.inflate(activity.layoutInflater)
                        contentView.root.setBackgroundColor(activity.getColor(2131099748))
                        // Swallows clicks so they do not reach the list below
                        contentView.root.setOnClickListener {
                        }

                        // A null selection comes back through this handler and hides the overlay.
                        contentView.backBtn.setOnClickListener {
                            activity.getViewModel().selectDetail(null)
                        }
                        contentView.shadowLayout.setOnClickListener {
                            // The listener is set once and the view is reused, so it reads the
                            // current selection instead of capturing detail, which would go stale
                            // after the next selection.
                            activity.getViewModel().selectedDetailLiveData.value?.let { selected ->
                                activity.onAddClick(selected)
                            }
                        }

                        // Storing the binding is what lets the next non-null selection skip
                        // inflation and the null branch find the view to hide.
                        activity.contentBinding = contentView
                    }
                    Glide.with(activity).load(detail.imgUrl).into(contentView.characterCover)
                    contentView.title.text = detail.name
                    contentView.introduction.text = detail.description

                    // Only "hot" and "new" show a tag image. Any other value, including null,
                    // hides the tag.
                    when (detail.guideIcon) {
                        "hot" -> {
                            contentView.tag.setImageResource(R.drawable.icon_character_hot)
                            contentView.tag.visibility = View.VISIBLE
                        }

                        "new" -> {
                            contentView.tag.setImageResource(R.drawable.icon_character_new)
                            contentView.tag.visibility = View.VISIBLE
                        }

                        else -> {
                            contentView.tag.visibility = View.GONE
                        }
                    }

                    contentView.vip.visibility = if (detail.isVip == true) View.VISIBLE else View.GONE

                    val shadowColor = if (detail.isAdd == true) {
                        ContextCompat.getColor(activity, 2131099746)
                    } else {
                        ContextCompat.getColor(activity, 2131099743)
                    }
                    // All three colour fields are set to one value so the fill, background paint
                    // and border match. The fields are set directly, so invalidate is called to
                    // redraw with them.
                    val shadowLayout = contentView.shadowLayout as RoundCornerShadowLayout
                    shadowLayout.fillColor = shadowColor
                    shadowLayout.backgroundPaint.color = shadowColor
                    shadowLayout.innerBorderColor = shadowColor
                    shadowLayout.invalidate()

                    val addBtnText = if (detail.isAdd == true) {
                        activity.getString(R.string.character_market_added)
                    } else {
                        activity.getString(R.string.character_market_add)
                    }
                    contentView.addBtn.text = addBtnText
                    contentView.addBtn.setTextColor(if (detail.isAdd == true) activity.getColor(2131099747) else activity.getColor(2131099745))
                    // The negation binds before == true, so the lock shows only for VIP characters
                    // when the user is not a forever VIP or test user. This is the same check
                    // tryAddCharacter uses to send users to the membership screen.
                    contentView.lockIcon.visibility =
                        if (detail.isVip && !UserSession.isForeverVipOrTest() == true) View.VISIBLE else View.GONE

                    // addContentView is called only for a newly inflated view, which avoids adding
                    // the same root to the window twice.
                    if (isNewView) {
                        activity.addContentView(
                            contentView.root, ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        )
                    } else {
                        contentView.root.visibility = View.VISIBLE
                    }
                } else {
                    activity.contentBinding?.root?.visibility = View.GONE
                }
            }
        }
    }
}
