package ui.items

/**
 * 右侧文字项
 */
class RightTextItem(
    val position: Int,
    val rightContent: String     // 要显示的右侧文字内容
)
