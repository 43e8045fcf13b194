/*
 * Exception that carries a batch of error records and passes no message.
 */
package app.exceptions

import com.valtalia.domain.base.ErrorDto

class ErrorBatchException(val errors: List<ErrorDto>): Exception()
