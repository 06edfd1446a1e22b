/*
 * Runs the basic profile screen. It inflates the dialogue layout, attaches click listeners to the
 * footer, header and dialogue group, and starts profile loading through the coroutine launcher. It
 * also subscribes a chat-info callback for as long as the activity lives. In the companion,
 * formatBirthday turns a birth date into an age and zodiac label, and openCharacterSettings opens
 * the character editor in edit mode for a given position.
 */
package com.talrovan.input.setting.user

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import callbacks.ChatInfoCallback
import garmeren.UserChatInfoManager
import com.talrovan.input.character.setting.CharacterSettingActivity
import lorderen.CoroutineLauncher
import app.databinding.DialogueLayoutBinding
import kotlinx.coroutines.Dispatchers
import java.time.LocalDate
import keyboard.setting.sync.SettingClickListener
import keyboard.setting.sync.UserProfileLoader

/**
 * 基本信息设置页
 */
class KeyboardBasicSettingActivity : BaseActivity(){
    lateinit var keyboardBasicSettingActivityBinding:DialogueLayoutBinding
    /**
     * The same instance is added in onCreate and removed in onDestroy, so the removal matches the
     * registration.
     */
    private val observer = ChatInfoCallback(this, 27)
    companion object{
        const val DEFAULT_POSITION=0
        /**
         * 输入生日  自动获取 年纪 星座
         */
        fun formatBirthday(activity:KeyboardBasicSettingActivity,year:Int,month:Int,day:Int):String{
            var age = 0
            var zodiac = ""
            // 获取当前日期
            val currentDate = LocalDate.now()

            val currentYear = currentDate.year
            val currentMonth = currentDate.monthValue
            val currentDay = currentDate.dayOfMonth
            // 计算年纪
            age = currentYear - year

            // The year difference drops by one while this year's birthday is still ahead. For
            // example, with the current month at 5, a birth month of 8 gives one year less; the
            // same month and day count as already passed.
            if (month > currentMonth || (month == currentMonth && day > currentDay)) {
                // 如果生日的月日还没过，年份就要减少1
                age--
            }
            //计算星座
            val birthday = "$month${if(day<10)"0$day" else day.toString()}".toInt()
            // The date is encoded as the month followed by a zero-padded day, i.e. month*100+day:
            // March 5 gives 305 and December 25 gives 1225. The sign that spans the year end needs
            // two ranges, and values outside every range, such as month 13, yield the error text.
            when (birthday) {
                in 321..419 -> zodiac = "白羊座"
                in 420..520 -> zodiac = "金牛座"
                in 521..620 -> zodiac = "双子座"
                in 621..722 -> zodiac = "巨蟹座"
                in 723..822 -> zodiac = "狮子座"
                in 823..922 -> zodiac = "处女座"
                in 923..1022 -> zodiac = "天秤座"
                in 1023..1121 -> zodiac = "天蝎座"
                in 1122..1221 -> zodiac = "射手座"
                in 1222..1231, in 101..119 -> zodiac = "摩羯座"
                in 120..218 -> zodiac = "水瓶座"
                in 219..320 -> zodiac = "双鱼座"
                else -> zodiac = "输入的日期格式不正确"
            }

            return "${age}岁  $zodiac"
        }

    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keyboardBasicSettingActivityBinding= DialogueLayoutBinding.inflate(LayoutInflater.from(this))
        setContentView(keyboardBasicSettingActivityBinding.root)

        keyboardBasicSettingActivityBinding.footerView.setOnClickListener(SettingClickListener(this, 0))
        keyboardBasicSettingActivityBinding.headerView.setOnClickListener(SettingClickListener(this, 1))
        keyboardBasicSettingActivityBinding.dialogueGroup.setOnClickListener(SettingClickListener(this, 2))

        // Passes lifecycleScope and Dispatchers.IO, so the loader can run off the main thread
        // within this activity's lifecycle.
        CoroutineLauncher.launch(lifecycleScope, Dispatchers.IO, null, { UserProfileLoader(this@KeyboardBasicSettingActivity).load() }, 2)

        UserChatInfoManager.addInfoListener(observer)
    }

    /**
     * position goes to the editor unchanged, together with is_edit set to true.
     */
    fun openCharacterSettings(position: Int){
        val intent= Intent(this, CharacterSettingActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean("is_edit",true)
        bundle.putInt("position",position)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        UserChatInfoManager.removeInfoListener(observer)
    }
}
