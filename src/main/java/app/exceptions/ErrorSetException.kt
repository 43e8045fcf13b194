/*
 * Exception holding error records in a List, despite its name, with no message.
 */
package app.exceptions

import com.valtalia.domain.base.ErrorDto

class ErrorSetException(val errors: List<ErrorDto>): Exception()
