package com.base.subscribe

import com.tools.pay.PushConfig

/**
 * The subscription module's setup: the app key of the pay server, the app's version code, the
 * server environment, logging, the theme of its pages, the channel, whether push is on, and the
 * push keys.
 */
class SubConfig(
    val appKey: String,
    val versionCode: Int,
    val environment: Any,
    val isDebug: Boolean,
    val themeRes: Int,
    val channel: String,
    val pushEnabled: Boolean,
    val pushConfig: PushConfig?,
)
