/*
 * Shows the user's subscription records and handles refund requests. onCreate styles the status
 * bar, attaches RecordAdapter to the list and launches LoadRecordsBlock in lifecycleScope, handing
 * it the activity. The adapter only reads the public records list, so rows appear once something
 * fills that list and notifies the adapter. Each bound row decides whether its refund control is
 * shown and enabled. A click either goes to the host's uiBridge, or goes through a confirmation
 * dialog, PaySdk.refund and a result dialog, and the result dialog reloads the records when it is
 * dismissed.
 */
package com.tools.pay.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tools.pay.LoadRecordsBlock
import com.tools.pay.MessageDialog
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.entity.SubscribeRecord
import kotlinx.coroutines.launch

class SubRecordActivity : AppCompatActivity() {

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(
                Intent(context, SubRecordActivity::class.java).apply {
                    // Starting an activity from a non-Activity context, such as an Application,
                    // fails without NEW_TASK.
                    if (context !is Activity) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                }
            )
        }
    }

    /**
     * Read by RecordAdapter for both the row count and each row's data.
     */
    val records = arrayListOf<SubscribeRecord>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.WHITE
        val decorView = window.decorView
        // OR keeps the flags that are already set while switching to dark status bar icons, which
        // stay visible on the white bar.
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setContentView(R.layout.pay_sdk_sub_list)
        requireViewById<View>(R.id.back).setOnClickListener { onBackPressed() }
        // 列表初始化
        requireViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@SubRecordActivity)
            adapter = RecordAdapter()
        }
        // 加载数据
        lifecycleScope.launch(block = LoadRecordsBlock(this, null))
    }

    /**
     * Looks up each row view once; requireViewById throws IllegalArgumentException if the item
     * layout lacks an id.
     */
    inner class RecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.requireViewById(R.id.sub_title)
        val startTimeView: TextView = itemView.requireViewById(R.id.start_time)
        val endTimeView: TextView = itemView.requireViewById(R.id.end_time)
        val nameView: TextView = itemView.requireViewById(R.id.name)
        val payChannelView: TextView = itemView.requireViewById(R.id.pay_channel)
        val payTimeView: TextView = itemView.requireViewById(R.id.pay_time)
        val orderView: TextView = itemView.requireViewById(R.id.order)
        val refundView: TextView = itemView.requireViewById(R.id.refund)
        val refundGroup: Group = itemView.requireViewById(R.id.refund_group)

        /**
         * position is needed because some channels show the refund entry only on the first row.
         */
        fun bind(record: SubscribeRecord, position: Int) {
            titleView.text = record.title
            startTimeView.text = record.vipStartTimeStr
            endTimeView.text = record.vipEndTimeStr
            nameView.text = record.appName
            payChannelView.text = record.channelStr
            payTimeView.text = record.payTimeStr
            orderView.text = record.transactionId

            // 显示退款按钮
            val isShowRefundBtn = when (record.channel) {
                // For example, with three channel 1 records only row 0 shows the refund group,
                // while every channel 7 row shows it.
                0,
                1,
                5 -> position == 0 // 只有第一条显示退款入口
                7 -> true
                else -> false
            }
            refundGroup.visibility = if (isShowRefundBtn) View.VISIBLE else View.GONE
            // 退款按钮状态
            refundView.text = when (record.refundOrderStatus) {
                0 -> "退款中"
                1 -> "退款成功"
                2 -> "退款失败"
                3 -> "申请退款"
                else -> "会员已过期"
            }
            // Only status 3 with vipExpireStatus 1 enables the button; a disabled view does not
            // deliver clicks, so a visible "in progress" row ignores taps.
            refundView.isEnabled = record.vipExpireStatus == 1 && record.refundOrderStatus == 3
            refundView.setOnClickListener {
                // Channel 5 with skuDays of 365 goes to the host, while 30 days goes to the
                // confirmation dialog.
                val isMonthCardWithinOneYear = record.channel == 5 && record.skuDays >= 365
                val isIosSub = record.channel == 7
                if (isMonthCardWithinOneYear || isIosSub) {
                    // 这两类订单交给宿主显示退款联系方式
                    val uiBridge = PaySdk.payConfig.uiBridge
                    // When uiBridge or its showRefundContact is null, the click does nothing.
                    uiBridge?.showRefundContact?.invoke(this@SubRecordActivity, record)
                } else {
                    MessageDialog(this@SubRecordActivity)
                        .create(getString(R.string.pay_sdk_refund_prompt))
                        .setConfirmButton(getString(R.string.ok)) {
                            // Loading is shown before the coroutine starts and is hidden after
                            // refund returns, whatever the outcome.
                            PaySdk.showLoading(this@SubRecordActivity)
                            lifecycleScope.launch {
                                // A null payOrderId is sent as an empty string.
                                val response = PaySdk.refund(record.payOrderId.orEmpty(), record.channel)
                                PaySdk.hideLoading(this@SubRecordActivity)
                                val resultStr = if (response?.message?.isSuccess == true) {
                                    getString(R.string.pay_sdk_refund_success)
                                } else {
                                    // A null response or message gives the failure text with
                                    // nothing appended.
                                    getString(R.string.pay_sdk_refund_fail) + response?.message?.messageInfo.orEmpty()
                                }
                                val dialog = MessageDialog(this@SubRecordActivity)
                                    .create(resultStr)
                                    .setDismissButton(getString(R.string.ok), null)
                                // 结果对话框关闭后重新加载列表
                                dialog.setOnDismissListener {
                                    // Reloading only after the result dialog closes lets the list
                                    // pick up the new refund status.
                                    lifecycleScope.launch(block = LoadRecordsBlock(this@SubRecordActivity, null))
                                }
                                dialog.show()
                            }
                        }
                        .show()
                }
            }
        }
    }

    inner class RecordAdapter : RecyclerView.Adapter<RecordViewHolder>() {

        override fun getItemCount(): Int {
            return records.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
            // attachToRoot is false because RecyclerView adds the row view itself.
            return RecordViewHolder(layoutInflater.inflate(R.layout.pay_sdk_sub_item, parent, false))
        }

        override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
            // Passes position so that bind can apply the first-row refund rule.
            holder.bind(records[position], position)
        }
    }
}
