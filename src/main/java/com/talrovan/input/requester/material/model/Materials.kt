package com.talrovan.input.requester.material.model

import androidx.annotation.Keep
import com.talrovan.input.course.model.HomeCourse
import com.lanvovio.ime.ui.theme.model.HomeTheme

/**
 * 素材及课程列表实体类
 */
@Keep
data class Materials(
    /**
     * 点读视频
     */
    val pointReadingVideoList: List<HomeCourse>?,
    /**
     * 教程视频
     */
    val tutorialVideoList: List<HomeCourse>?,
    /**
     * 引导视频
     */
    val guideVideoList: List<HomeCourse>?,
    /**
     * 键盘视频
     */
    val keyboardVideoList: List<HomeCourse>?,
    /**
     * 对话视频
     */
    val dialogueVideoList: List<HomeCourse>?,
    /**
     * 皮肤
     */
    val skinList: List<HomeTheme>?,
    /**
     * 首次添加的视频列表
     */
    val firstAddVideoList: List<Material>?,
    /**
     * 二次添加的视频列表
     */
    val secondAddVideoList: List<Material>?,
    /**
     * 悬浮球使用视频列表
     */
    val levitatedSphereVideoList: List<Material>?,
    /**
     * 未启用悬浮球视频列表
     */
    val unuseLevitatedSphereVideoList: List<Material>?,
    /**
     * 键盘试用视频列表
     */
    val keyboardTrialVideoList: List<Material>?
)
