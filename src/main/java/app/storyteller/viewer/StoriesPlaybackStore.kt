/*
 * Holds the playback state of a story pager: the sorted story rows with read flags, the pager
 * list, the current story, each story's active page, and poll and quiz answers keyed by page, quiz
 * and question. updateStories rebuilds all of this from a fresh story list, read page ids and
 * saved answers. It has to run before enterStory, changeActiveStory or changeActivePage, which
 * throw when a story is missing from storiesData. Derived flows such as currentPageState and
 * currentStoryPages follow _currentStory and switch to that story's StoryData. Quiz answers update
 * local MutableStateFlows at once, and the vote is then sent on the coroutine scope; marking a
 * page read also updates every playback store reached through the ads client's items.
 */
package app.storyteller.viewer

import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.quiz.Quiz
import com.torsano.domain.entities.stories.Story
import com.torsano.remote.dtos.PageType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.di.FeatureComponent as StoriesDataSource
import app.story.usecases.MarkPageAsReadUseCase
import app.story.usecases.PollAnswerUseCases as VotePollUseCase
import app.story.usecases.QuizAnswerUseCases as VoteQuizUseCase
import app.feed.InitialPageResolver
import app.feed.PageSortOrders
import app.feed.StoryReadStatus
import app.storyteller.viewer.StoryAndReadState as StoryReadState
import app.storyteller.databinding.ClipVideoBinding

/**
 * The coroutineScope passed here keeps the eager state flows below collected and runs quiz votes.
 */
class StoriesPlaybackStore internal constructor(
    private val markPageAsReadUseCase: MarkPageAsReadUseCase,
    internal val getInitialPageUseCase: InitialPageResolver,
    private val orderStoriesInTheListUseCases: PageSortOrders,
    internal val votePollUseCase: VotePollUseCase,
    val voteQuizUseCase: VoteQuizUseCase,
    private val datasourceManager: AdsClient,
    private val coroutineScope: CoroutineScope) {

    /**
     * Set from isFromOpenPage on every updateStories call; true until the first call.
     */
    private var orderUnreadFirst = true
    internal val ordersUnreadFirst get() = orderUnreadFirst

    /** False once the first story list has been applied. */
    internal var isLoading = true

    /** The list items as last applied: each story with its read state. */
    internal val storyItems: List<StoryReadState> get() = _storyItemsState.value

    /** Puts [storyItems] back into the pager; with [skipReadStories] the fully read stories are left out. */
    internal fun setStories(storyItems: List<Story>, skipReadStories: Boolean) {
        // Filtering uses the current readPageIds, so with skipReadStories a story whose pages are
        // all read is dropped, and so is a story with no pages.
        _pagerStories.value = if (skipReadStories) storyItems.filterNot { areAllPagesRead(it) } else storyItems
    }

    /**
     * Starts as placeholder rows, and both updateStories and markPageAsReadForAllStories fall back
     * to placeholders when their result is empty.
     */
    internal val _storyItemsState: MutableStateFlow<List<StoryReadState>> =
        MutableStateFlow(StoryReadState.placeholders)

    /**
     * Stories the pager shows, in the order updateStories sorted them; setStories may replace them
     * with a filtered list.
     */
    internal val _pagerStories: MutableStateFlow<List<Story>> =
        MutableStateFlow(emptyList())

    /**
     * One-based position; a story not in the list gives 0, because indexOf returns -1.
     */
    internal fun getStoryPosition(story: Story) =
        _pagerStories.value.indexOf(story) + 1

    /**
     * changeActiveStory sets this flag, and enterStory turns it off.
     */
    internal val _playbackEnabled = MutableStateFlow(true)

    internal val _currentStory = MutableStateFlow<Story?>(null)
    val currentStoryState: StateFlow<Story?> = _currentStory

    /**
     * Keeps the last signal for late subscribers and drops the oldest when full, so tryEmit in
     * changeActivePage never suspends and always succeeds.
     */
    internal val eventChangePage = MutableSharedFlow<Unit>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Switches to the activePage flow of the current story's StoryData. It is null when there is
     * no current story or its id is not in storiesData.
     */
    val currentPageState = _currentStory
        .flatMapLatest { story -> story?.let { storiesData[it.id]?.activePage } ?: flowOf(null) }
        .stateIn(coroutineScope, SharingStarted.Eagerly, null)

    /**
     * Null values are filtered out, so after updateStories clears the current story this keeps the
     * old story's pages until a new story is set. A story missing from storiesData gives an empty
     * flow.
     */
    val currentStoryPages = _currentStory
        .filterNotNull()
        .flatMapLatest { story -> storiesData[story.id]?.pages ?: emptyFlow() }
        .distinctUntilChanged()

    /**
     * Ordered set of page ids read in this store. updateStories replaces it and
     * markPageAsReadForAllStories grows it; areAllPagesRead and initial page resolution read it.
     */
    internal val readPageIds = linkedSetOf<String>()

    /**
     * Matches by id within the pager list only; returns null when the id is absent.
     */
    internal fun findStoryById(storyId: String) = _pagerStories.value.find { it.id == storyId }

    /** The play card of the page the player opens [story] at: its first unread page, else its first. */
    fun playCardUriFor(story: Story): String? =
        (story.pages.firstOrNull { it.readStatus != com.torsano.remote.dtos.ReadStatus.READ } ?: story.pages.firstOrNull())?.playCardUri

    internal fun changeActivePage(page: Page) {
        // Throws when the page's story has no StoryData, for example before updateStories has
        // loaded it.
        val data = storiesData[page.storyId]
            ?: error(
                "changeActivePage storiesData does not contain storyId=${page.storyId}")

        data.activePage.value = page
        // Emitted after the value is set, so a collector that reads the active page on this signal
        // sees the new page.
        eventChangePage.tryEmit(Unit)
    }

    /**
     * Stores answerId locally, announces the change, then sends the vote in the background. Throws
     * if the quiz or question id is null, or if updateStories did not load that quiz or question.
     */
    fun answerQuizQuestion(
        story: Story,
        page: Page,
        quiz: Quiz,
        answerId: String,
        playbackMode: String,
        dataSource: StorytellerDataSource
    ) {
        val quizId = checkNotNull(quiz.quizId) {
            "answerQuizQuestion quiz.quizId is null"
        }
        val questionId = checkNotNull(quiz.questionId) {
            "answerQuizQuestion quiz.questionId is null"
        }

        val quizData = checkNotNull(quizData[quizId]) {
            "answerQuizQuestion quizData[quizId] does not contain quizId=$quizId"
        }

        // Summary pages are left out, so the last question is the last non-summary page: with
        // pages Q1, Q2 and Summary, answering on Q2 gives isLastQuestion true.
        val quizPages = quizData.pagesFromQuiz.filterNot { it.engagementData.quiz.isSummary }
        val isLastQuestion = quizPages.lastOrNull() == page
        // Taken before the local update below, so it reflects only the answers stored up to now.
        val correctAnswers = quizData.countCorrectAnswers()

        // Local update
        val question = checkNotNull(quizData.questions[questionId]) {
            "answerQuizQuestion questionId=$questionId is not present in quizData=$quizData"
        }
        // Setting answered first lets pages that observe this question show the choice before the
        // vote is sent.
        question.answered.value = answerId

        // Announce answer update
        val emitted = quizData.onAnswerProvided.tryEmit(Unit)
        // With the DROP_OLDEST buffer that feedQuizData gives onAnswerProvided, tryEmit succeeds
        // even with no collectors, so this check holds for quiz data built by this store.
        check(emitted) { "answerQuizQuestion Could not emit onAnswerProvided quizId=$quizId" }

        // The vote runs on coroutineScope, so this method returns before the vote finishes, and a
        // failure in it does not reach the caller.
        coroutineScope.launch {
            voteQuizUseCase(
                story,
                page,
                quizId,
                quiz,
                questionId,
                answerId,
                playbackMode,
                isLastQuestion,
                correctAnswers,
                dataSource
            )
        }
    }

    /**
     * The question of [quiz] ran out of time: it shows as timed out (the correct answer without a
     * selection) and is stored without an answer, as a reload reads it back.
     */
    fun timeoutQuestion(story: Story, page: Page, quiz: Quiz, playbackMode: String, dataSource: StorytellerDataSource) {
        // Returns quietly when the question id, quiz or question is unknown, whereas
        // answerQuizQuestion throws in the same cases.
        val questionId = quiz.questionId ?: return
        val quizData = quizData[quiz.quizId] ?: return
        val question = quizData.questions[questionId] ?: return
        question.timeOut.value = true
        quizData.onAnswerProvided.tryEmit(Unit)
        voteQuizUseCase.saveQuizAnswerUseCase.statusRepo.setQuizAnswer(questionId, null)
    }

    fun changeActiveStory(story: Story, pagePlaybackEnabled: Boolean) {
        // Both checks throw IllegalStateException when the story is not in the pager list or has
        // no StoryData, meaning updateStories has not loaded it.
        check(_pagerStories.value.contains(story)) {
            "changeActiveStory pagerStories does not contain story=$story" }
        checkNotNull(storiesData[story.id]) {
            "changeActiveStory Required value was null. " +
                    "StoriesData storyId=${story.id} " +
                    "storiesData.size=${storiesData.size}"
        }
        // The playback flag is set before the story changes, so code that reacts to the new story
        // and reads _playbackEnabled sees the new flag.
        _playbackEnabled.value = pagePlaybackEnabled
        _currentStory.value = story
    }

    /**
     * Makes storyId current with page playback off and resets every story to its resolved initial
     * page. If pageId is given, it then moves the entered story to that page.
     */
    internal fun enterStory(storyId: String, pageId: String?) {
        // The story has to be both in storiesData and in the pager list, because setStories can
        // filter the pager list without touching storiesData.
        check(storiesData.containsKey(storyId)) { "StoriesData does not contain storyId=$storyId" }
        val storyToEnter = _pagerStories.value.firstOrNull { it.id == storyId }
            ?: error("enterStory could not find story to enter storyId=$storyId")

        changeActiveStory(storyToEnter, pagePlaybackEnabled = false)

        // Init all stories with the correct page
        storiesData.values.forEach {
            changeActivePage(
                getInitialPageUseCase.resolveInitialPage(
                    story = it.story,
                    readPages = readPageIds,
                    quizToPages = quizPagesByQuizId,
                    answeredQuestions = selectedAnswerIds
                )
            )
        }

        if (pageId != null) {
            val storyToUpdate = _currentStory.value
                ?: error("enterStory currentStory is null")
            // An unknown pageId leaves the story on its initial page.
            storyToUpdate.getPage(pageId)?.let { changeActivePage(it) }
        }
    }

    /**
     * Update pager feed with new set of stories.
     */
    internal fun updateStories(
        aStoryList: List<Story>,
        aReadPages: Set<String>,
        aPollVotes: Set<String>,
        aQuizAnswers: Map<String, String?>,
        isFromOpenPage: Boolean,
    ) {
        // Also picks the comparator below: the story order when opened from a page, otherwise the
        // page order.
        this.orderUnreadFirst = isFromOpenPage
        // Clearing the current story first makes currentPageState go to null while the data is
        // rebuilt.
        this._currentStory.value = null

        readPageIds.clear()
        readPageIds.addAll(aReadPages)

        // Quiz data is rebuilt before the story data, because quizPagesByQuizId and
        // selectedAnswerIds, which resolveInitialPage receives below, read it.
        this.quizData = emptyMap()
        val quizData = feedQuizData(aStoryList, aQuizAnswers)
        this.quizData = quizData

        this.pollsData = emptyMap()
        val pollsData = LinkedHashMap(this.pollsData)

        // Fills the new map and publishes it as pollsData.
        feedPollData(
            pollsData = pollsData,
            storyList = aStoryList,
            selectedPolls = aPollVotes
        )

        // Each story gets an isRead flag for sorting; a story with no pages counts as read because
        // all is true on an empty list.
        val updatedStoryData = aStoryList
            .map { story ->
                val isRead = story.pages.all { readPageIds.contains(it.id) }
                StoryReadStatus(
                    story = story,
                    isRead = isRead
                )
            }
            .let {
                // From an open page the comparator sees only the story; otherwise it compares the
                // whole StoryReadStatus entry.
                if (isFromOpenPage) {
                    it.sortedWith(compareBy(PageSortOrders.storySortOrder) { entry -> entry.story })
                } else {
                    it.sortedWith(PageSortOrders.pageSortOrder)
                }
            }
            .map { it.story }
            .map { StoryReadState(it, areAllPagesRead(it)) }

        // An empty result shows placeholder rows, while _pagerStories below gets the empty list.
        _storyItemsState.value = updatedStoryData.ifEmpty { StoryReadState.placeholders }
        val updatedStories = updatedStoryData.map { it.story }
        _pagerStories.value = updatedStories

        // Cleared before the rebuild; resolveInitialPage uses the read set and quiz data set up
        // above.
        storiesData = emptyMap()
        storiesData = updatedStories
            .associate { story ->
                val initialPage = getInitialPageUseCase.resolveInitialPage(
                    story = story,
                    readPages = readPageIds,
                    quizToPages = quizPagesByQuizId,
                    answeredQuestions = selectedAnswerIds
                )

                // Each story starts with its full page list and the page resolveInitialPage picks;
                // with duplicate story ids, associate keeps the last entry.
                story.id to StoryData(
                    story = story,
                    pages = MutableStateFlow(story.pages),
                    activePage = MutableStateFlow(initialPage),
                )
            }
    }

    /**
     * Maps each poll page id to the first of its answers whose id is in selectedPolls, or to null
     * if none is. For example, answers a1 and a2 with selectedPolls {a2} give a2. A repeated page
     * id keeps the last page's answer.
     */
    private fun feedPollData(
        pollsData: LinkedHashMap<String, PollData>,
        storyList: List<Story>,
        selectedPolls: Set<String>
    ) {
        val pollPagesByStory = storyList
            .flatMap { story -> story.pages.filter { it.type == PageType.POLL } }

        pollPagesByStory.forEach { page ->
            val answerId = page
                .engagementData
                .poll
                .answers
                .find { selectedPolls.contains(it.id) }
                ?.id
            pollsData[page.id] = PollData(answerId = MutableStateFlow(answerId))
        }

        this.pollsData = pollsData
    }

    /**
     * Groups quiz pages by quiz id, summary pages included, and collects question ids from
     * non-summary pages only. A null quiz id is a valid key, and a quiz made only of summary pages
     * gets an empty question map. A non-summary page with a null questionId throws.
     */
    private fun feedQuizData(
        storyList: List<Story>,
        quizAnswers: Map<String, String?>
    ): Map<String?, QuizData> {
        val questionsByQuiz = mutableMapOf<String?, MutableSet<String>>()
        var quizPagesByQuizId = mutableMapOf<String?, MutableList<Page>>()
        var questionAnswers = mutableMapOf<String, Quiz>()

        storyList
            .flatMap { it.pages }
            .filter { it.type == PageType.QUIZ }
            .forEach { page ->
                val quiz = page.engagementData.quiz
                val quizId = quiz.quizId
                quizPagesByQuizId.getOrPut(quizId) { mutableListOf() }
                    .add(page)

                val questionSet = questionsByQuiz.getOrPut(quizId) { mutableSetOf() }
                if (!quiz.isSummary) {
                    checkNotNull(quiz.questionId) {
                        "feedQuizData quiz.questionId is null"
                    }
                    questionSet.add(quiz.questionId)
                    // A later page with the same question id replaces the earlier Quiz, so that
                    // page's answers are the ones used.
                    questionAnswers[quiz.questionId] = quiz
                }
            }

        return questionsByQuiz.mapValues { (quizId, questions) ->
            QuizData(
                questions = questions
                    .map {
                        val answerId = quizAnswers[it]
                        // A key with a null value marks a timed-out question. {q1: null} gives
                        // answered null and timeOut true, {q1: a3} gives a3 and false, and a
                        // missing key gives null and false.
                        val reveal = quizAnswers.containsKey(it) && answerId == null
                        it to QuizQuestion(
                            id = it,
                            answers = checkNotNull(questionAnswers[it]) {
                                "feedQuizData questionAnswers do not contain key=$it"
                            }.answers,
                            answered = MutableStateFlow(answerId),
                            timeOut = MutableStateFlow(reveal)
                        )
                    }
                    .associate { it.first to it.second },
                pagesFromQuiz = checkNotNull(quizPagesByQuizId[quizId]) {
                    "feedQuizData pagesFromQuiz do not contain quizId=$quizId"
                }.toList(),
                onAnswerProvided = MutableSharedFlow(
                    replay = 0,
                    extraBufferCapacity = 1,
                    onBufferOverflow = BufferOverflow.DROP_OLDEST
                )
            )
        }
    }

    /**
     * One-based index within the story's page list. A missing story is looked up as Story.EMPTY
     * instead, and a page not in the list gives 0.
     */
    internal fun getPageNumber(page: Page): Int {
        val story = findStoryById(page.storyId) ?: Story.EMPTY
        val pageNumber = story.pages.indexOf(page) + 1
        return pageNumber
    }

    /**
     * Handle when page is seen for the first time.
     */
    internal fun markPageAsReadForAllStories(storyId: String, pageId: String) {
        // The use case runs only when the story and page are found in this store and the page is
        // not already read here; read sets are updated in the loop below.
        val story = _pagerStories.value
            .find { it.id == storyId }

        val page = story?.getPage(pageId)
        if (story != null && page != null && !readPageIds.contains(page.id)) {
            markPageAsReadUseCase.markPageAsRead(page = page)
        }

        // Mark page as read in the playback store of every data source
        datasourceManager.items
            .map { (it as StoriesDataSource).playbackStore.get() as StoriesPlaybackStore }
            .forEach { pagerInfo ->
                if (pagerInfo.readPageIds.contains(pageId).not()) {
                    // Only stores that lack this page id are touched. Their rows are rebuilt with
                    // fresh read flags, and an empty result becomes placeholders.
                    pagerInfo.readPageIds.add(pageId)
                    pagerInfo._storyItemsState.value = pagerInfo._storyItemsState.value
                        .map { StoryReadState(it.story, pagerInfo.areAllPagesRead(it.story)) }
                        .ifEmpty { StoryReadState.placeholders }
                }
            }
    }

    /**
     * A story with no pages counts as read; otherwise every page id has to be in readPageIds.
     */
    fun areAllPagesRead(story: Story): Boolean {
        val pages = story.pages.map { it.id }
        return pages.isEmpty() || pages.all { readPageIds.contains(it) }
    }

    /**
     * Quiz data by quiz id
     */
    private var quizData = emptyMap<String?, QuizData>()

    /**
     * Poll state by page id; updateStories replaces the whole map.
     */
    private var pollsData = emptyMap<String, PollData>()

    /** Poll answers by page id, as the share text reads them. */
    internal val pollVotesById: Map<String, PollData> get() = pollsData

    /**
     * Story IDs associated with StoryState info
     */
    internal var storiesData = emptyMap<String, StoryData>()

    /**
     * Story order taken from the list rows and collected eagerly; it follows the placeholder rows
     * too, until real stories arrive.
     */
    val orderedStoriesState = _storyItemsState
        .map { items -> items.map { it.story } }
        .stateIn(coroutineScope, SharingStarted.Eagerly, emptyList())

    /**
     * Returns the current map; updateStories swaps in a new map rather than changing it in place.
     */
    @Synchronized
    fun getQuizData() = quizData

    /** Quiz data by quiz id, as the quiz pages read it. */
    val quizDataById: Map<String?, QuizData> get() = getQuizData()

    /**
     * Ids of every question that has an answer stored; timed-out questions with no answer are left
     * out.
     */
    val selectedAnswerIds get() = quizData.values
        .flatMap { it.questions.values }
        .filter { it.answered.value != null }
        .map { it.id }
        .toSet()

    /**
     * Pages of each quiz, summary pages included, built anew on each read.
     */
    val quizPagesByQuizId get() = quizData.mapValues { it.value.pagesFromQuiz }

    init {
        combine(orderedStoriesState, _currentStory) { stories, currentStory ->
            currentStory?.let { stories.indexOf(it) }
        }.stateIn(coroutineScope, SharingStarted.Eagerly, null)
    }
}
