package app.remote.result

/**
 * The outcome of one request: a [ResponseResult] or an [ErrorResult].
 */
sealed class ApiResponse
