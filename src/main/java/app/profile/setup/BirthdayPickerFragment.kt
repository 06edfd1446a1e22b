/*
 * Lets the user pick a birth year, month and day on three pickers, stores the choice in the shared
 * CharacterSettingViewModel's pageIndex, pageSize and totalCount fields, and shows the derived age
 * and star-sign label. A zero in any of those fields counts as unset and is replaced by the
 * current month and day, twenty years back. Picker selections come back through
 * PickerValueListener and DelayedActionHandler, which write the field, call refreshDays when the
 * year or month changed, and then call updateAgeAndZodiac.
 */
package app.profile.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import app.base.BaseBindingFragment
import app.character.ui.RequireActivityExtrasLambda
import app.character.ui.RequireActivityStoreLambda
import app.databinding.BirthdayPickerBinding
import character.guide.CharacterSettingViewModel
import java.time.LocalDate
import java.time.YearMonth

/**
 * 生日选择。
 */
class BirthdayPickerFragment : BaseBindingFragment<BirthdayPickerBinding>() {

    /**
     * Local copies of the view model's year, month and day; every setter here writes both, so they
     * stay equal.
     */
    var year = 0; var month = 0; var day = 0
    /**
     * Created lazily, so the activity is only needed on first access; the factory is the hosting
     * activity's default one.
     */
    val viewModelLazy: Lazy<CharacterSettingViewModel> = createViewModelLazy(
        CharacterSettingViewModel::class,
        RequireActivityStoreLambda(this, 9),
        RequireActivityExtrasLambda(this, 9),
        DefaultViewModelFactoryLambda(this)
    )

    fun getViewModel(): CharacterSettingViewModel = viewModelLazy.value

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        BirthdayPickerBinding.inflate(inflater, container, false)

    override fun onResume() {
        super.onResume()
        // Re-syncs only when loaded is set, which SetupClickListener does after a gender change
        // that zeroes these fields, so this branch re-seeds them.
        if (getViewModel().loaded) {
            if (getViewModel().pageIndex == 0 || getViewModel().pageSize == 0 || getViewModel().totalCount == 0) {
                val now = LocalDate.now()
                val currentYear = now.year
                val currentMonth = now.monthValue
                val currentDay = now.dayOfMonth
                getViewModel().pageIndex = currentYear - 20
                getViewModel().pageSize = currentMonth
                getViewModel().totalCount = currentDay
            }
            year = getViewModel().pageIndex
            month = getViewModel().pageSize
            day = getViewModel().totalCount
            // Clamps the day before the pickers get their defaults, e.g. day 31 carried into a
            // 30-day month becomes 30.
            refreshDays(this)
            updateAgeAndZodiac()
            binding!!.yearPicker.setDefaultValue(year.toString())
            binding!!.monthPicker.setDefaultValue(month.toString())
            binding!!.dayPicker.setDefaultValue(day.toString())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.nextButton.setEnabled(false)

        if (getViewModel().pageIndex == 0 || getViewModel().pageSize == 0 || getViewModel().totalCount == 0) {
            val now = LocalDate.now()
            val currentYear = now.year
            val currentMonth = now.monthValue
            val currentDay = now.dayOfMonth
            getViewModel().pageIndex = currentYear - 20
            getViewModel().pageSize = currentMonth
            getViewModel().totalCount = currentDay
        }

        year = getViewModel().pageIndex
        month = getViewModel().pageSize
        day = getViewModel().totalCount
        updateAgeAndZodiac()

        // Years run from 1900 to sixteen years before the current year; coerceAtLeast keeps the
        // range non-empty.
        var list = (1900..(LocalDate.now().year - 16).coerceAtLeast(1900))
            .map { "${it}" }.toList()
        binding!!.yearPicker.setUnitText("年")
        binding!!.yearPicker.setData(list)
        binding!!.yearPicker.setDefaultValue(year.toString())
        // Modes 0, 1 and 2 tell DelayedActionHandler whether a settled selection is the year,
        // month or day.
        binding!!.yearPicker.setOnSelectListener(PickerValueListener(this, 0))

        list = (1..12).map { "${it}" }.toList()
        binding!!.monthPicker.setUnitText("月")
        binding!!.monthPicker.setData(list)
        binding!!.monthPicker.setDefaultValue(month.toString())
        binding!!.monthPicker.setOnSelectListener(PickerValueListener(this, 1))

        // The day count comes from YearMonth, so month must be 1 to 12 or YearMonth.of throws.
        list = (1..YearMonth.of(year, month).lengthOfMonth()).map { "${it}" }.toList()
        binding!!.dayPicker.setUnitText("日")
        binding!!.dayPicker.setData(list)
        binding!!.dayPicker.setDefaultValue(day.toString())
        binding!!.dayPicker.setOnSelectListener(PickerValueListener(this, 2))

        binding!!.nextButton.setEnabled(true)
        binding!!.nextButton.setOnClickListener(BirthdaySetupClickListener(this, 0))
        binding!!.actionText.setOnClickListener(BirthdaySetupClickListener(this, 1))
    }

    fun updateAgeAndZodiac() {
        val now = LocalDate.now()
        // Age is in whole years, less one if this year's birthday has not come yet, e.g. month 6
        // day 12 seen on month 6 day 10.
        var age = now.year - year
        if (month > (now.monthValue)) {
            age -= 1;
        } else if (month == now.monthValue) {
            if (day > now.dayOfMonth) age -= 1
        }
        // Packs month and day into one number with the day zero-padded, so month 3 day 5 gives 305
        // and month 12 day 21 gives 1221, and the ranges compare month first.
        val value = (month.toString() + if (day >= 10) day else "0$day").toInt()
        // Ranges are half-open; the two-part branch spans late December and early January, and the
        // fallback text shows only when no range matches.
        val zodiac = if (value >= 321 && value < 420) {
            "白羊座"
        } else if (value >= 420 && value < 521) {
            "金牛座"
        } else if (value >= 521 && value < 621) {
            "双子座"
        } else if (value >= 621 && value < 723) {
            "巨蟹座"
        } else if (value >= 723 && value < 823) {
            "狮子座"
        } else if (value >= 823 && value < 923) {
            "处女座"
        } else if (value >= 923 && value < 1023) {
            "天秤座"
        } else if (value >= 1023 && value < 1122) {
            "天蝎座"
        } else if (value >= 1122 && value < 1222) {
            "射手座"
        } else if ((value >= 1222 && value < 1232) || (value >= 101 && value < 120)) {
            "摩羯座"
        } else if (value >= 120 && value < 219) {
            "水瓶座"
        } else if (value >= 219 && value < 321) {
            "双鱼座"
        } else {
            "输入的日期格式不正确"
        }
        binding!!.ageText.setText("${age}岁  ")
        binding!!.zodiacText.setText(zodiac)
    }

    companion object {
        @JvmStatic
        fun refreshDays(fragment: BirthdayPickerFragment) {
            val time = YearMonth.of(fragment.year, fragment.month)
            val daysInMonth = time.lengthOfMonth()
            if (fragment.day > daysInMonth) {
                fragment.day = daysInMonth;
                fragment.getViewModel().totalCount = fragment.day
            }
            var list = (1..daysInMonth).map { "${it}" }.toList()
            if (fragment.binding != null) {
                fragment.binding!!.dayPicker.setData(list)
                fragment.binding!!.dayPicker.setDefaultValue(fragment.day.toString())
            }
        }
    }
}
