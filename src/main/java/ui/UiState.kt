package ui

/** A step's result in the keyboard's image chat: none yet (UiState), a success with data, or an error code. */
sealed interface UiResult<out T>

object UiState : UiResult<Nothing>

data class UiSuccess(val data: Any?) : UiResult<Any>

data class UiError(val code: Int) : UiResult<Nothing>
