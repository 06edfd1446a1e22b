package adstate

class ErrorCallbackRunner : (Throwable?) -> Unit
{
    // Runs every pending callback, whatever the error was
    public override fun invoke(error: Throwable?): Unit
    {
        // The error argument is never read; only the pending callbacks matter.
        for(func in AdStateHolder.pending)
        {
            (func as () -> Unit)();
        }
    };
    companion object
    {
        val instance = ErrorCallbackRunner();
    }
}
