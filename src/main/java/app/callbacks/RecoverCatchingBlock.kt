package app.callbacks

class RecoverCatchingBlock(private val index: Int, private val block: ((Any?) -> Any?)?) : Function1<Throwable, Any?> {
    override fun invoke(it: Throwable): Any? {
        // Index 0 passes false to the block and always yields Unit.
        if (index==0){
            block?.let { it1 ->  it1(false)};return Unit
        }else{
            // the copy is kept only if it still carries the original message
            return runCatching {
                // A null block, a failed cast or any thrown exception makes the result null.
                val copy = block!!.invoke(it) as Throwable
                if (it.message != copy.message && copy.message != it.toString()) null else copy
            }.getOrNull()
        }
    }
}
