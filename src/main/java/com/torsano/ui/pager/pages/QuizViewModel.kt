/*
 * Runs a quiz question page by reading the question's data from the repository, exposing its
 * answer and timeout flows to the view, and passing answers and timeouts back to the repository.
 * The page timer runs only while the question is unanswered, the page is ready, the story isn't
 * paused and the pager isn't scrolling. A timeout sets answered, which stops the timer and,
 * because answered is the page's playbackState, reports playback as done. The companion builds the
 * view model's factory.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.viewModelScope
import com.torsano.ui.pager.StoryViewModel
import app.storyteller.viewer.StorytellerDataSource as DataSource
import app.storyteller.viewer.QuizData
import app.component.AnswerTracker as PageScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import app.storyteller3.MediaPreloader as LoadingManager
import app.video.StorytellerPlayer
import app.ticker.ProgressTimer as PageTimer

class QuizViewModel(
    loadingManager: LoadingManager,
    private val playbackMode: String,
    dataSource: DataSource,
    storyViewModel: StoryViewModel,
    storyId: String,
    pageId: String,
    scope: PageScope,
    storytellerPlayer: StorytellerPlayer,
) : BasePageViewModel(dataSource, storyViewModel, storyId, pageId, scope, storytellerPlayer) {

    /**
     * The timer starts stopped, with zero elapsed time and a duration in milliseconds (a page
     * duration of 20 gives 20000), and timerFlow below switches it on.
     */
    val quizTimer = PageTimer(viewModelScope).apply {
        duration = page.duration.toLong() * 1000
        elapsed = 0L
        setRunning(false)
        onTick = {
            onTimerTick(this)
        }
    }

    val answered = MutableStateFlow(false)
    override val playbackState: StateFlow<Boolean>
        get() = answered

    /**
     * This is true while the question is still open and the page is ready, and answering or timing
     * out drops it to false.
     */
    private val answeredWhileReady = combine(answered, readyFlow) { isAnswered, ready ->
        !isAnswered && ready
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Example: an open question on a ready page gives false while the pager is scrolling, so the
     * timer stops until the scroll ends.
     */
    private val timerFlow = combine(
        answeredWhileReady,
        storyViewModel.isPaused,
        storyViewModel.pagerViewModel.isPagerScrolling
    ) { running, paused, interacting ->
        running && !paused && !interacting
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val quiz = page.engagementData.quiz
    val isSummary = quiz.isSummary
    /**
     * Unknown quiz ids fall back to QuizData.DEFAULT, and questionData, along with every value
     * read from it, is null when the question id is missing.
     */
    val quizData = repository.quizDataById.getOrElse(quiz.quizId) { QuizData.DEFAULT }
    val questionData = quizData.questions[quiz.questionId]
    val answerList = questionData?.answers
    val questionCount = quizData.questions.size
    val questionTextFlow = questionData?.answered
    /**
     * Both fields read the same timeOut flow: one is exposed as options and the other drives the
     * timeout handler below.
     */
    private val quizAnswerFlow = questionData?.timeOut
    private val quizTimeoutFlow = questionData?.timeOut

    /** The question's flows for the quiz fragment's view: options (timed out), question (the chosen answer id), answer (each answer given). */
    val options get() = quizAnswerFlow
    val question get() = questionTextFlow
    val answer get() = quizData.onAnswerProvided

    init {
        timerFlow
            .onEach { running ->
                if (running) {
                    quizTimer.setRunning(true)
                } else {
                    quizTimer.setRunning(false)
                }
            }.launchIn(viewModelScope)

        // Pauses the player on every emission, whichever value it carries.
        answeredWhileReady
            .onEach {
                storytellerPlayer.pause()
            }
            .launchIn(this.viewModelScope)

        trackingFlow.onEach {
            if (!it) resetTimer(quizTimer)
        }.launchIn(viewModelScope)

        readyFlow.onEach(app.pager.flows.QuizAnalyticsReporter(this, dataSource)::invoke).launchIn(viewModelScope)
        readyFlow.onEach { ready ->
            if (ready) {
                repository.markPageAsReadForAllStories(storyId, pageId)
            }
        }.launchIn(viewModelScope)

        // A timeout counts as an answer, which stops the timer and makes playbackState true.
        quizTimeoutFlow?.onEach { timedOut ->
            if (timedOut) {
                answered.value = true
            }
        }?.launchIn(viewModelScope)
    }

    /**
     * Returns true once an answer id is recorded or the question has timed out, and false when
     * there is no question data.
     */
    fun isInteractive(): Boolean {
        return questionTextFlow?.value != null || quizAnswerFlow?.value == true
    }

    /** The viewer picked [answerId] for this page's question (an answer option tapped in QuizView). */
    fun answerQuestion(answerId: String) {
        // The playback mode given at construction and the data source are passed along with the
        // story, page and quiz.
        repository.answerQuizQuestion(
            story = story,
            page = page,
            quiz = quiz,
            answerId = answerId,
            playbackMode = playbackMode,
            dataSource = dataSource
        )
    }

    fun markQuestionTimedOut() {
        repository.timeoutQuestion(
            story = story,
            page = page,
            quiz = quiz,
            playbackMode = playbackMode,
            dataSource = dataSource
        )
    }

    companion object {
        /** The quiz page's view-model factory (QuizFragment's modelFactory, through ViewModelFactoryLambda). */
        fun app.pager.flows.AppComponentHolder.createFactory(
            storyId: String,
            pageId: String,
            playbackMode: String,
            storyViewModel: StoryViewModel,
            dataSource: DataSource,
            scope: PageScope,
        ): androidx.lifecycle.ViewModelProvider.Factory =
            app.pager.flows.QuizViewModelFactory(this, dataSource, storyViewModel, storyId, pageId, playbackMode, scope)
    }
}
