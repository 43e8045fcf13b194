package app.storyteller.viewer

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Answered and timed-out flags are mutable flows so the UI observes changes in place.
 */
data class QuizQuestion(val id:String, val answers:List<*>, val answered: MutableStateFlow<Boolean>, val timeOut: MutableStateFlow<Boolean>)
