package app.stories.infomessages

import infomessages.InfoMessagesRepository

/**
 * Holds only the info messages repository; no behaviour is defined here.
 */
class HideInfoMessagesUseCase(
    private val infoMessagesRepository: InfoMessagesRepository,
)
