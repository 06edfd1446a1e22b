package ui.items

// 横幅项
class BannerItem(
    val bannerId: Int,
    val bannerTitle: String
)
