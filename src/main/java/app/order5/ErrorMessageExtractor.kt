/*
 * Maps an ErrorDto to its message text, giving an empty string when the message is null.
 */
package app.order5

import com.valtalia.domain.base.ErrorDto

object ErrorMessageExtractor : (ErrorDto) -> String {

    override fun invoke(error: ErrorDto): String {
        return error.message.orEmpty()
    }
}
