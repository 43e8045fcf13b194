/*
 * Groups the poll answer store with the viewer-source analytics object.
 */
package app.story.usecases

import app.tracking2.ViewerSource

class PollAnswerUseCases(val savePollAnswerUseCase: SavePollAnswerUseCase,val storyAnalyticsUsecases: ViewerSource)
