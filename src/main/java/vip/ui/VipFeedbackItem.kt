/*
 * Holds one feedback entry: an icon resource id and three display texts.
 */
package vip.ui

data class VipFeedbackItem(
    val icon: Int,
    val name: String,
    val work: String,
    val comment: String
)
