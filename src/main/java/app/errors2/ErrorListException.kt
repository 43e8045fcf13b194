/*
 * Wraps a list of error DTOs in a throwable exception.
 */
package app.errors2

import com.valtalia.domain.base.ErrorDto

class ErrorListException(
    val errors: List<ErrorDto>
) : Exception()
