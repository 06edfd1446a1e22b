package app.subscribe.ui

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.databinding.CategoryTitleBinding
import app.databinding.DialogueLayoutBinding

// The pay section of the pay pages is bound by DialogueLayoutBinding.bind (its layout variant 3);
// these are its views under the names the pay pages use.

val DialogueLayoutBinding.contentLayout: ConstraintLayout
    get() = rootLayout

val DialogueLayoutBinding.dialogueGroup: ConstraintLayout
    get() = rootLayout

/** The loading and network-error panel. */
val DialogueLayoutBinding.dialogueHolder: CategoryTitleBinding
    get() = extraContent as CategoryTitleBinding

val CategoryTitleBinding.netRetry: TextView
    get() = retryButton as TextView

val DialogueLayoutBinding.moreIcon: ImageView
    get() = iconView

val DialogueLayoutBinding.payGroup: Group
    get() = footerView as Group

val DialogueLayoutBinding.payBtnEffect: View
    get() = primaryView

val DialogueLayoutBinding.payBtnLayout: View
    get() = containerView

val DialogueLayoutBinding.subBtPayScript: TextView
    get() = secondaryView as TextView

val DialogueLayoutBinding.payButton: TextView
    get() = titleView

/** The renewal agreement check box (R.id.protocol_check_box). */
val DialogueLayoutBinding.subRenewalCheckBox: CompoundButton
    get() = actionView as CompoundButton

val DialogueLayoutBinding.tvProtocol: TextView
    get() = subtitleView
