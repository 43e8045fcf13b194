package app.network

import app.errorqueue.ErrorQueueRepository
import io.ktor.client.plugins.HttpCallValidatorConfig

class ResponseValidatorConfig(private val errorQueue: ErrorQueueRepository,
                              private val paths: List<String>) : (HttpCallValidatorConfig) -> Unit {
    override fun invoke(validator: HttpCallValidatorConfig) {
        // Network failures go to the exception handlers, and status checks to the response validators.
        validator.handleResponseExceptionWithRequest(NetworkErrorHandler(errorQueue, paths))
        validator.validateResponse(ServerErrorHandler(errorQueue))
    }
}
