/*
 * Exception that wraps a list of error records and passes no message.
 */
package app.exceptions

import com.valtalia.domain.base.ErrorDto

class ErrorListException(val errors: List<ErrorDto>): Exception()
