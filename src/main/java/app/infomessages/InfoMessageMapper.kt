/*
 * Converts a data-source InfoMessagesModel into the app's InfoMessages by copying each message
 * field for field and keeping the list order.
 */
package app.infomessages

import com.valtalia.model_datasource.infoMessages.InfoMessagesModel
import app.messages.InfoMessage
import app.messages.InfoMessages

fun InfoMessagesModel.toInfoMessages(): InfoMessages {
    return InfoMessages(messages.map { it.mapItem() })
}

private fun InfoMessageModel.mapItem(): InfoMessage {
    return InfoMessage(
        id = id,
        name = name,
        content = content,
        language = language,
        type = type
    )
}
