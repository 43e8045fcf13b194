package blik

import app.exceptions.ErrorBatchException
import com.valtalia.domain.base.ErrorDto

/**
 * Reads the backend's payment errors: the first error of a batch is the one whose translateKey
 * BlikErrorMapper turns into an ErrorKey.
 */
class ErrorTranslator {
    fun parseErrorDto(exception: ErrorBatchException): ErrorDto? = exception.errors.firstOrNull()
}
