/*
 * Shared base for check-in view models: it registers a listener with CheckInManager on creation
 * and removes that same instance in onCleared. Its companion getters read CheckInManager's current
 * info, check-in state and VIP product, and fall back to fixed defaults when any of them is null.
 * Subclasses supply refreshIfLoginChanged. getPayChannel is the only getter with a side effect,
 * because it writes its choice back to CheckInManager.lastStatus.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks.DispatchLambda
import pricing.PriceFormatter
import checkin.CheckInManager
import com.talrovan.input.member.checkin.data.model.UserCheckInInfo
import java.time.LocalDate
import java.time.format.DateTimeFormatter

abstract class BaseCheckInViewModel : ViewModel() {
    /**
     * One instance is held so that the object removed in onCleared is exactly the one added in
     * init.
     */
    protected val accountChangeListener = DispatchLambda(this, 18)
    /**
     * Seeded once with the manager's info at construction; this class does not update it
     * afterwards.
     */
    val userInfoLiveData: MutableLiveData<UserCheckInInfo?> =
        MutableLiveData(CheckInManager.currentInfo)

    init {
        CheckInManager.listeners.add(accountChangeListener)
    }

    abstract fun refreshIfLoginChanged()

    override fun onCleared() {
        super.onCleared()
        CheckInManager.listeners.remove(accountChangeListener)
    }

    companion object {
        fun getAccount(): String {
            return CheckInManager.currentInfo?.account ?: ""
        }

        fun getAccountName(): String {
            return CheckInManager.currentInfo?.accountName ?: ""
        }

        fun canCheckIn(): Boolean {
            return CheckInManager.checkInState?.canCheck() ?: false
        }

        /**
         * The order amount wins; otherwise the SKU's showPrice is divided by 100 before
         * formatting, so 1990 is passed as 19.9; with neither, the result is "0".
         */
        fun getOrderPrice(): String {
            return CheckInManager.currentInfo?.orderAmount?.toString()
                ?: CheckInManager.vipProduct?.sku?.showPrice?.let { PriceFormatter.formatPrice(it / 100f) }
                ?: "0"
        }

        fun getContinuousDays(): Int {
            return CheckInManager.currentInfo?.continuousDays ?: 0
        }

        /**
         * Example: lastStatus 2 with channels {0, 2} keeps 2; with {1, 3} it picks the set's first
         * element; with no product the set is empty, so the result is null and lastStatus is
         * cleared.
         */
        fun getPayChannel(): Int? {
            val channel = CheckInManager.vipProduct?.supportPayChannel() ?: setOf()
            // Keep the stored channel if supported, else prefer channel 0, else any supported one
            val preferredChannel = if (CheckInManager.lastStatus != null && channel.contains(CheckInManager.lastStatus!!)) {
                CheckInManager.lastStatus!!
            } else if (channel.contains(0)) {
                0
            } else {
                channel.firstOrNull()
            }

            if (preferredChannel != CheckInManager.lastStatus) {
                CheckInManager.lastStatus = preferredChannel
            }
            return preferredChannel
        }

        fun getStatus(): Int {
            return CheckInManager.currentInfo?.status ?: 0
        }

        fun getTargetDay(): Int {
            return CheckInManager.currentInfo?.targetDay ?: 0
        }

        fun getReplacementDate(): LocalDate? {
            // Only the date part of the stored date-time is kept; a missing state or a string that
            // does not match the pattern yields null.
            return try {
                val dateTimeStr = CheckInManager.checkInState?.replacementDate
                if (dateTimeStr != null) {
                    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                    LocalDate.parse(dateTimeStr, formatter)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }
    }
}
