// Stands in for Google Play services Tasks (com.google.android.gms:play-services-tasks): a task that is complete when handed out.
package com.google.android.gms.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

class Task<T> private constructor(private val value: T?, private val error: Exception?) {

    val isSuccessful: Boolean get() = error == null

    /**
     * This stub gives null for a failed task, while Play services throws a
     * RuntimeExecutionException from getResult.
     */
    val result: T? get() = value

    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> {
        @Suppress("UNCHECKED_CAST")
        if (error == null) listener.onSuccess(value as T)
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        if (error != null) listener.onFailure(error)
        return this
    }

    companion object {
        @JvmStatic
        fun <T> forResult(value: T): Task<T> = Task(value, null)

        @JvmStatic
        fun <T> forException(e: Exception): Task<T> = Task(null, e)
    }
}
