/*
 * Defines a cancellation exception that carries the cancelled job. Two instances are equal when
 * message, job and cause match, and no stack trace is captured.
 */
package coroutines

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job as LoadJob

/**
 * 指定工作已取消时抛出的异常。
 */
public class JobCancellationException
/**
 * 使用指定的详细消息、原因和相关的 [LoadJob] 进行构造。
 */
public constructor(
    message: String,
    /**
     * 导致此异常的原始原因。
     */
    cause: Throwable?,
    /**
     * 已取消的任务。
     */
    @JvmField @Transient
    public val job: LoadJob
) : CancellationException(message) {

    init {
        if (cause != null) {
            // The cause is set through initCause because the superclass constructor used here
            // takes only a message.
            initCause(cause)
        }
    }

    override fun equals(other: Any?): Boolean =
        other === this ||
                other is JobCancellationException && other.message == message && other.job == job && other.cause == cause

    // The non-null assertion holds because the constructor only accepts a non-null String message.
    override fun hashCode(): Int =
        (((message!!.hashCode() * 31) + job.hashCode()) * 31) + (cause?.hashCode() ?: 0)

    override fun toString(): String =
        super.toString() + "; job=" + job

    // 抑制堆栈跟踪的创建
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
