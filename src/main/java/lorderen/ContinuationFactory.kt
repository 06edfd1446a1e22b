/*
 * Supplies a new CaseDispatcher, built with 6, on each invoke call.
 */
package lorderen

object ContinuationFactory: Function0<Any> {
    override fun invoke(): Any {
        return CaseDispatcher(6);
    }
}
