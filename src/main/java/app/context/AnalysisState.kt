package app.context

/** The image chat's request state: idle, loading, a success with its data, or an error code. */
abstract class AnalysisState

object AnalysisIdleState : AnalysisState()

object AnalysisLoadingState : AnalysisState()

data class AnalysisSuccessState(val data: Any?) : AnalysisState()

data class AnalysisErrorState(val code: Int) : AnalysisState()
