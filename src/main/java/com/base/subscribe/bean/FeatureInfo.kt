package com.base.subscribe.bean

/** One membership right: its icon and text. */
class FeatureInfo {
    var icon: Int = 0
    var msg: String? = null
}
