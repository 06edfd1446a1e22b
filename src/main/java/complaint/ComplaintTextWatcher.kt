package complaint

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.talrovan.input.R
import com.talrovan.input.complaint.ComplaintActivity

/**
 * action 0 watches the complaint text (primaryView, sent as content), which has a length limit. Any
 * other value watches the phone number field (secondaryView).
 */
class ComplaintTextWatcher(private val activity: ComplaintActivity, private val action: Int) : TextWatcher {

    override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        when (action) {
            0 -> {
                // This is recomputed on every change, so clearing the text disables submit again.
                activity.titleFilled = s.toString().isNotEmpty()
                activity.updateSubmitState()
                // Text over maxLength is cut back to maxLength and the cursor is moved to the end.
                // setText triggers this watcher again, and that second pass sees exactly
                // maxLength, so it stops.
                if (s.toString().length > activity.maxLength) {
                    val inflater = LayoutInflater.from(activity)
                    val layout = inflater.inflate(R.layout.custom_toast_layout, null)
                    val applicationContext = activity

                    val toast = Toast(applicationContext)
                    toast.view = layout
                    toast.duration = Toast.LENGTH_SHORT
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    val message = "最多支持${activity.maxLength}字"
                    val msg = toast.view?.findViewById<TextView>(R.id.customToastMessage)
                    msg?.let {
                        it.text = message
                    }
                    toast.duration = Toast.LENGTH_LONG
                    toast.show()
                    val cs = (activity.activityComplaintBinding.primaryView as EditText).text.toString().substring(0, activity.maxLength)
                    (activity.activityComplaintBinding.primaryView as EditText).setText(cs)
                    (activity.activityComplaintBinding.primaryView as EditText).setSelection(activity.maxLength)
                }
            }
            else -> {
                // This is recomputed on every change, so erasing the text disables submit again.
                activity.contentFilled = s.toString().isNotEmpty()
                activity.updateSubmitState()
            }
        }
    }
}
