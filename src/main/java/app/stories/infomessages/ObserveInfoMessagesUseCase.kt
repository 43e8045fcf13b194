/*
 * Holds an info messages repository publicly and declares no methods of its own.
 */
package app.stories.infomessages

import app.infomessages2.InfoMessagesRepository

class ObserveInfoMessagesUseCase(
    val infoMessagesRepository: InfoMessagesRepository,
)
