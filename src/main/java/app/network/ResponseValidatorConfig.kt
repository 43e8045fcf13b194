package app.network

import app.errorqueue.ErrorQueueRepository
import mv.w_2
import mv.z0_2

class ResponseValidatorConfig(private val errorQueue: ErrorQueueRepository,
                              private val paths: List<String>) : (w_2.b_2) -> Unit {
    override fun invoke(validator: w_2.b_2) {
        // Network failures go to the b list wrapped in z0_2, and status checks go to the a list.
        validator.b += z0_2(NetworkErrorHandler(errorQueue, paths))
        validator.a += ServerErrorHandler(errorQueue)
    }
}
