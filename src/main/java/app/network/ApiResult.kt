package app.network

/**
 * What one request through HttpHelper comes back as: a SuccessResult or an ErrorResult.
 */
sealed class ApiResult
