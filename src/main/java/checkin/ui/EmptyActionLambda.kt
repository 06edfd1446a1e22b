/*
 * A callback that does nothing: both kinds return at once, and the companion holds one shared
 * instance per kind.
 */
package checkin.ui

class EmptyActionLambda(
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> return

            else -> return
        }
    }

    companion object {
        val emptyAction: EmptyActionLambda = EmptyActionLambda(0)

        val alternateEmptyAction: EmptyActionLambda = EmptyActionLambda(1)
    }
}
