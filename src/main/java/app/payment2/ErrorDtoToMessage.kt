/*
 * Turns an error DTO into its message, giving an empty string when the message is null.
 */
package app.payment2

import com.valtalia.domain.base.ErrorDto

val ErrorDtoToMessage: (ErrorDto) -> String = {
    it.message.orEmpty()
}
