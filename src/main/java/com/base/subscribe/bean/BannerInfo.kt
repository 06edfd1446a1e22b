package com.base.subscribe.bean

/** One banner page: its image. */
class BannerInfo(var imgRes: Int = 0)
