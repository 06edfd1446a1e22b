/*
 * Shows subscription records in a RecyclerView, one row per SubscribeRecord. Callers fill the
 * public records list and must notify the adapter themselves, since nothing here signals changes.
 * onCreateViewHolder inflates the row, checks that every required child view exists and wraps them
 * in an ItemOpenRecordBinding inside an OpenRecordViewHolder. onBindViewHolder then copies the
 * record's ready-made strings into that binding.
 */
package app.callbacks

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R
import com.tools.pay.entity.SubscribeRecord

class OpenRecordAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Positions given to onBindViewHolder index straight into this list, so its contents must
     * match what the adapter last reported.
     */
    val records = ArrayList<SubscribeRecord>()

    override fun getItemCount(): Int = records.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only OpenRecordViewHolder, there being
        // a single view type.
        val holder = holder as OpenRecordViewHolder
        val item = records.get(position)
        val binding = holder.binding
        // Each text is set straight from a string field of the record, with no formatting done
        // here.
        binding.startTime.setText(item.vipStartTimeStr)
        binding.endTime.setText(item.vipEndTimeStr)
        binding.appName.setText(item.appName)
        binding.channel.setText(item.channelStr)
        binding.payTime.setText(item.payTimeStr)
        binding.transactionId.setText(item.transactionId)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // The row is inflated against parent with attachToRoot false, so it gets the
        // RecyclerView's layout params without being added; RecyclerView adds it itself.
        val root = inflater.inflate(R.layout.item_open_record_layout, parent, false)
        // The six LinearLayout rows are only checked for presence and are not kept in the binding.
        // id follows the view being checked, so the exception names the first one missing.
        var id = R.id.llRecordFive
        if (ViewBindings.findChildViewById<LinearLayout>(root, id) != null) {
            id = R.id.llRecordFour
            if (ViewBindings.findChildViewById<LinearLayout>(root, id) != null) {
                id = R.id.llRecordOne
                if (ViewBindings.findChildViewById<LinearLayout>(root, id) != null) {
                    id = R.id.llRecordSix
                    if (ViewBindings.findChildViewById<LinearLayout>(root, id) != null) {
                        id = R.id.llRecordThree
                        if (ViewBindings.findChildViewById<LinearLayout>(root, id) != null) {
                            id = R.id.llRecordTwo
                            if (ViewBindings.findChildViewById<LinearLayout>(root, id) != null) {
                                id = R.id.tvVipRecordExpireTime
                                val tvVipRecordExpireTime: AppCompatTextView? = ViewBindings.findChildViewById(root, id)
                                if (tvVipRecordExpireTime != null) {
                                    id = R.id.tvVipRecordMemName
                                    val tvVipRecordMemName: AppCompatTextView? = ViewBindings.findChildViewById(root, id)
                                    if (tvVipRecordMemName != null) {
                                        id = R.id.tvVipRecordOrderNum
                                        val tvVipRecordOrderNum: AppCompatTextView? = ViewBindings.findChildViewById(root, id)
                                        if (tvVipRecordOrderNum != null) {
                                            id = R.id.tvVipRecordPayTime
                                            val tvVipRecordPayTime: AppCompatTextView? = ViewBindings.findChildViewById(root, id)
                                            if (tvVipRecordPayTime != null) {
                                                id = R.id.tvVipRecordPayWay
                                                val tvVipRecordPayWay: AppCompatTextView? = ViewBindings.findChildViewById(root, id)
                                                if (tvVipRecordPayWay != null) {
                                                    id = R.id.tvVipRecordTakeEffectTime
                                                    val tvVipRecordTakeEffectTime: AppCompatTextView? =
                                                        ViewBindings.findChildViewById(root, id)
                                                    if (tvVipRecordTakeEffectTime != null) {
                                                        // The root must be a ConstraintLayout, otherwise the
                                                        // cast throws ClassCastException before any holder
                                                        // is made.
                                                        val binding =
                                                            ItemOpenRecordBinding(
                                                                root as ConstraintLayout,
                                                                tvVipRecordExpireTime,
                                                                tvVipRecordMemName,
                                                                tvVipRecordOrderNum,
                                                                tvVipRecordPayTime,
                                                                tvVipRecordPayWay,
                                                                tvVipRecordTakeEffectTime,
                                                            )
                                                        return OpenRecordViewHolder(binding)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached when any of the twelve lookups returns null, and the message carries
        // that view's full resource name.
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
    }
}
