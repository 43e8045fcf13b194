package app.story.usecases

import interactions.InteractionService

/**
 * @property interactionService The service that tracks interaction events.
 */
class IncreaseInteractionPageCountUseCase(
    val interactionService: InteractionService,
)
