/*
 * Holds one feedback row's icon resource and three display strings.
 */
package app.subscribe.view

data class VipFeedbackItem(
    val icon: Int,
    val name: String,
    val work: String,
    val comment: String
)
