/*
 * Pairs a float retry delay with a list of error DTOs.
 */
package app.errors2

import com.valtalia.domain.base.ErrorDto

class ThrottledErrorListException(
    val retryDelay: Float,
    val errors: List<ErrorDto>
) : Exception()
