/*
 * Fetches a page of stories from the API, then the polls and quizzes their pages point to, turns
 * the DTOs into Story and Page entities, sets read status, marks ad slots and publishes the sorted
 * list. getStories calls loadStories(categories), which runs loadStories(fetchData) with
 * loadStoryRows as the fetch step. loadStoryRows stores the response on storyDtoRepo.story, and
 * toStories later reads it together with pollDtoRepo.polls and quizDtoRepo.quizzes, so every fetch
 * has to finish before conversion. A failed poll or quiz fetch is reported to the delegate and
 * rethrown as ContentNotFoundError, which ends the load before anything is published.
 */
package app.story.content

import android.support.v4.media.f_2
import androidx.datastore.preferences.protobuf.n_2
import com.torsano.domain.entities.Error.ContentNotFoundError
import com.torsano.domain.entities.pages.EngagementData
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.quiz.Quiz
import com.torsano.domain.entities.quiz.QuizAnswer
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.entities.stories.StoryTitles
import com.torsano.domain.entities.thumbnails.Thumbnails
import com.torsano.domain.settings.entities.AdSource
import com.torsano.domain.settings.entities.ShareMethod
import com.torsano.domain.settings.entities.StoryAdsConfiguration
import com.torsano.domain.usecases.attributes.UserAttributes
import com.torsano.remote.dtos.PageType
import com.torsano.remote.dtos.ReadStatus
import com.torsano.remote.dtos.LorreVanDto
import com.torsano.remote.dtos.BackgroundType
import com.torsano.domain.entities.LocalSettingsNotFoundError
import app.feed.GetStoryAdsCountUseCase
import app.feed.GetStoryAdsRatioUseCase as MarkPageAsAdRequester
import app.feed.PageSortOrders
import app.storyteller3.ContinuationState
import app.storyteller3.StoryRepoDelegate
import app.logging.BaseLogger
import poll.Poll
import poll.PollAnswer
import app.prefs.PreferencesStore
import app.search5.SearchInput
import app.settings.DefaultSettingsStore
import app.settings.SettingsDataSource
import app.stories.list.StoryListData
import app.storyteller.viewer.StoryAdsManager

/**
 * Several collaborators are later cast to concrete types (DefaultSettingsStore, PreferencesStore,
 * InMemoryUserStatusStore, DefaultStoriesListRepo, StoryAdsManager), so passing any other
 * implementation fails with a ClassCastException partway through a load.
 */
class StoryListLoader(
    val loggingService: BaseLogger,
    val storiesListRepo: StoriesListRepo,
    val statusRepo: StoriesRepository,
    val delegate: StoryRepoDelegate,
    val storyDtoRepo: StoryRepository,
    val pollDtoRepo: PollDtoRepo,
    val quizDtoRepo: QuizDtoRepo,
    val settingsRepository: SettingsDataSource,
    val userAttributes: UserAttributes,
    val markStoryAsAdRequesterUseCase: GetStoryAdsCountUseCase,
    val markPageAsAdRequesterUseCase: MarkPageAsAdRequester
) {
    /**
     * Holds the last sorted result, ads included; it is replaced only at the end of a successful
     * loadStories, which is why getStories can read it right after loading.
     */
    var stories = listOf<Story>()
    /**
     * Stays true when the response is missing; both loadStories and toStories overwrite it from
     * storyDtoRepo.story.
     */
    var hasMore: Boolean = true

    /**
     * Runs the full load with loadStoryRows as its fetch step, passing only the categories.
     */
    suspend fun loadStories(
        categories: kotlin.collections.List<kotlin.String?>? = null,
        singleStoryId: kotlin.String? = null,
        singlePageId: kotlin.String? = null,
        clipId: kotlin.String? = null,
        request: SearchInput? = null
    ) {
        loadStories {
            loadStoryRows(categories)
        }
    }

    /** The categories of the data source's list (StorytellerDataSource.setCategories); empty loads every story. */
    var categories: List<String> = emptyList()

    /**
     * Loads the stories of the data source's [categories] (all stories when none) and returns them
     * with the category ids they were loaded for; a failed load returns its error. [reason] says
     * why the load runs.
     */
    suspend fun getStories(reason: String?): Result {
        // Takes a snapshot of the categories, so the ids returned with the stories are the ones
        // the request used even if categories changes while the call is suspended.
        val ids = categories
        return try {
            loadStories(categories = ids)
            Result.Success(StoriesData(stories, ids))
        } catch (error: com.torsano.domain.entities.Error) {
            Result.Error(error)
        }
    }

    suspend fun loadStories(fetchData: suspend () -> Unit) {
        // Posts ContinuationState before any network work starts.
        delegate.post(ContinuationState)
        val preferencesStore = (settingsRepository as DefaultSettingsStore).settingsPreferenceService as PreferencesStore
        // A previous settings request failed, so try to fetch the settings again first
        if (preferencesStore.sharedPrefs.getBoolean("StorytellerPrefs.PREFS_KEY_SETTINGS_FAILURE", false)) {
            // The first callback does nothing; the second reports a failed result with
            // ContentNotFoundError and a count of 0. The load goes on afterwards either way.
            settingsRepository.fetchSettings(
                {},
                { delegate.onResult(false, ContentNotFoundError, 0) }
            )
        }

        // Must leave the response on storyDtoRepo.story, since every step below reads it from
        // there.
        fetchData()

        // A null response keeps hasMore true.
        hasMore = storyDtoRepo.story?.hasMore ?: true
        val storyDtos = storyDtoRepo.story?.stories ?: listOf()
        // Collects the engagement unit ids of poll pages and drops pages that have none;
        // duplicates collapse, so two stories that both use poll "p1" produce the set {"p1"} and
        // one fetch.
        val pollIds = storyDtos.map { stories ->
            stories.pageDtos.filter { page ->
                page.type == PageType.POLL
            }
        }.flatten().mapNotNull { page ->
            page.engagementUnit?.id
        }.distinct().toSet()

        // Skips the network call when no page is a poll.
        if(pollIds.isNotEmpty()) {
            try {
                pollDtoRepo.polls = n_2.f(pollDtoRepo.apiService.fetchPolls(pollIds), emptyList())
            } catch (error: Exception) {
                delegate.onResult(false, ContentNotFoundError, 0)
                throw ContentNotFoundError
            }
        }

        // Same collection as for polls but for quiz pages; toSet removes repeated ids that
        // distinct on the pages would not catch.
        val quizIds = storyDtos.map { stories ->
            stories.pageDtos.filter { page ->
                page.type == PageType.QUIZ
            }
        }.flatten().distinct().mapNotNull { page ->
            page.engagementUnit?.id
        }.toSet()

        if(quizIds.isNotEmpty()) {
            try {
                quizDtoRepo.quizzes = n_2.f(quizDtoRepo.apiService.fetchQuizzes(quizIds), emptyList())
            } catch (error: Exception) {
                // Unlike the poll path, this failure is also logged before it is reported and
                // rethrown.
                loggingService.error("Problem loading stories", "Storyteller", error)
                delegate.onResult(false, ContentNotFoundError, 0)
                throw ContentNotFoundError
            }
        }

        // Missing local settings give an empty list instead of a failure, and that empty list
        // later leads to the placeholder being published. Each surviving story's pages then get
        // the user's status through applyUserStatus.
        val stories = try {
            toStories()
        } catch (error: LocalSettingsNotFoundError) {
            emptyList()
        }.let { loadedStories ->
            val statusRepository = statusRepo as InMemoryUserStatusStore
            // Locks the status store while readPageIds is read, so it does not change during the
            // comparison. Placeholder stories are dropped before status is set.
            synchronized(statusRepository) {
                loadedStories
                    .filter { story ->
                        !story.isPlaceholder
                    }
                    .map { story ->
                        // A story counts as read once all of its pages have been read
                        val status = if ((story.pageIds - statusRepository.readPageIds).isEmpty()) {
                            // For example, pageIds [a, b] with readPageIds {a} leave {b} and give
                            // UNREAD. A story with no page ids leaves an empty set and counts as
                            // READ.
                            ReadStatus.READ
                        } else {
                            ReadStatus.UNREAD
                        }
                        story.copy(readStatus = status)
                    }
            }
        }.map { story ->
            story.copy(pages = statusRepo.applyUserStatus(story.pages))
        }

        // Ad slots are marked only when an ad source is set and it is not NoAds; without an
        // adConfig, or without storyAds in it, nothing is marked.
        val syncedSettings = settingsRepository.syncSettings()
        if (syncedSettings?.adSource != null && syncedSettings.adSource != AdSource.NoAds) {
            settingsRepository.syncSettings()?.adConfig?.storyAds?.let { adConfiguration ->
                when (adConfiguration) {
                    // Every loaded story id is queued as a place for an ad between stories.
                    StoryAdsConfiguration.BetweenStories -> {
                        stories.forEach { story ->
                            (markStoryAsAdRequesterUseCase.storyAdsRepository as StoryAdsManager).nextStoryIds.add(story.id)
                        }
                    }

                    is StoryAdsConfiguration.BetweenStoriesAndPages -> {
                        // pageCount is a 1-based count that runs across all stories, not per
                        // story, and lastMarkedPosition is where the last ad went. For example,
                        // with interval 3 and minimumSpacing 2 and a first story of 3 pages, the
                        // ad triggers at count 3 (position 4, spacing 4).
                        val interval = adConfiguration.interval
                        val minimumSpacing = adConfiguration.minimumSpacing
                        var pageCount = 1
                        var lastMarkedPosition = 0

                        stories.forEach { story ->
                            for (page in story.pages) {
                                // Triggers on every interval-th page counted over the whole list.
                                if (pageCount % interval == 0) {
                                    val position = pageCount + 1
                                    val positionToLastAdSpacing = position - lastMarkedPosition

                                    if (positionToLastAdSpacing >= minimumSpacing) {
                                        // An ad that falls after the story's last page becomes a
                                        // between-stories ad; otherwise the page id is queued. In
                                        // the example, page 3 is the last page of its story, so
                                        // the story id is added.
                                        if (story.pages.lastIndex == story.pages.indexOf(page)) {
                                            (markStoryAsAdRequesterUseCase.storyAdsRepository as StoryAdsManager).nextStoryIds.add(story.id)
                                        } else {
                                            (markPageAsAdRequesterUseCase.storyAdsRepository as StoryAdsManager).adPageIds.add(page.id)
                                        }

                                        lastMarkedPosition = position
                                    }
                                }
                                // The counter advances for every page, whether or not it was
                                // marked.
                                pageCount++
                            }

                            // After each story, the story is marked if at least minimumSpacing
                            // pages have passed since the last ad. In the example, pageCount is 4
                            // and lastMarkedPosition is 4, so 0 < 2 and nothing is added.
                            if (pageCount - lastMarkedPosition >= minimumSpacing) {
                                (markStoryAsAdRequesterUseCase.storyAdsRepository as StoryAdsManager).nextStoryIds.add(story.id)
                                lastMarkedPosition = pageCount
                            }

                        }
                    }
                }
            }
        }

        // Records each page's index within its story, as delivered, on the page object itself
        // before the stories are sorted by storySortOrder.
        val allResults = stories.map { story ->
            story.pages.forEachIndexed { index, page ->
                page.originalIndex = index
            }
            story
        }.sortedWith(PageSortOrders.storySortOrder)

        // The stored list keeps ad stories while the displayed one filters them out; an empty
        // result publishes the placeholder instead of an empty list.
        this.stories = allResults
        val displayedStories = if (allResults.isNotEmpty()) {
            StoryListData(allResults.filterNot(Story::isAd))
        } else {
            StoryListData.placeholder
        }
        (storiesListRepo as DefaultStoriesListRepo).storyListData.value = displayedStories

        // The reported count is the number of story DTOs in the response, not the number left
        // after filtering.
        delegate.onResult(true, null, storyDtos.size)
    }

    /**
     * Throws LocalSettingsNotFoundError when there are no synced settings; a missing response
     * gives an empty list. Every page and story is built as UNREAD, and loadStories sets the real
     * read status afterwards.
     */
    fun toStories(): List<Story> {
        val settings = settingsRepository.syncSettings() ?: throw LocalSettingsNotFoundError()
        val lorreVan = storyDtoRepo.story
        this.hasMore = lorreVan?.hasMore ?: true
        return lorreVan?.stories?.map { storyDto ->
            val storyId = storyDto.id
            val shareMethod = settings.shareMethod
            val pages = storyDto.pageDtos.map { pageDto ->
                val engagementUnit = pageDto.engagementUnit
                // Polls and quizzes are matched by engagement unit id; a poll or quiz page with no
                // match falls through to a plain page.
                val pollDto = if (pageDto.type == PageType.POLL) {
                    (pollDtoRepo.polls ?: emptyList()).firstOrNull { poll ->
                        poll.id == engagementUnit?.id
                    }
                } else {
                    null
                }
                val quizDto = if (pageDto.type == PageType.QUIZ) {
                    (quizDtoRepo.quizzes ?: emptyList()).firstOrNull { quiz ->
                        quiz.id == engagementUnit?.id
                    }
                } else {
                    null
                }
                val deepLink = pageDto.deepLink
                val pageShareMethod = pageDto.shareMethod
                // The page background URL becomes the poll's image or its video depending on the
                // background type, and the other field is left "".
                if (pollDto != null) {
                    val answers = pollDto.answers.map { answer ->
                        PollAnswer(answer.imageUrl ?: "", answer.voteCount, answer.title ?: "", answer.id)
                    }
                    val poll = Poll(
                        pollId = pollDto.id,
                        engagementUnitId = engagementUnit?.id ?: pollDto.id,
                        backgroundUri = pageDto.background.url.takeIf { pageDto.background.type != BackgroundType.VIDEO } ?: "",
                        question = pollDto.question,
                        backgroundVideoUri = pageDto.background.url.takeIf { pageDto.background.type == BackgroundType.VIDEO } ?: "",
                        answers = answers,
                        sideBySideLayout = false
                    )
                    // The page's own share method wins over the one from the settings
                    val method = if (pageShareMethod != null) {
                        // A page share method whose name has no counterpart in ShareMethod falls
                        // back to LINK.
                        val value = pageShareMethod.name
                        ShareMethod.values().firstOrNull { method -> method.name == value } ?: ShareMethod.LINK
                    } else {
                        shareMethod
                    }
                    Page(
                        pageDto.id,
                        storyId,
                        pageDto.type,
                        pageDto.title,
                        pageDto.url,
                        pageDto.playcardUrl,
                        pageDto.swipeUpUrl,
                        pageDto.swipeUpText,
                        pageDto.actionType,
                        pageDto.playStoreBundleId,
                        pageDto.showSwipeUpUi,
                        pageDto.duration,
                        ReadStatus.UNREAD,
                        pageDto.skippable,
                        timestamp = pageDto.timestamp ?: "",
                        shareMethod = method,
                        engagementData = EngagementData(poll),
                        deepLink = deepLink ?: ""
                    )
                } else if (quizDto != null) {
                    // Picks the question whose id equals the page's questionId; questionCount is
                    // the quiz's total number of questions.
                    val questions = quizDto.questions
                    val questionCount = questions?.size ?: 0
                    val questionDto = questions?.firstOrNull { question ->
                        pageDto.questionId == question.id
                    }
                    val imageUri = pageDto.url
                    val background = pageDto.background
                    val description = quizDto.title
                    // A missing isCorrect counts as false and a missing answer text as "". The
                    // quiz background prefers background.url and falls back to the page URL.
                    if (questionDto != null) {
                        val answers = (questionDto.answers ?: emptyList()).map { answer ->
                            QuizAnswer(answer.id, answer.isCorrect ?: false, answer.answer ?: "", false)
                        }
                        pageDto.toPage(
                            storyId,
                            shareMethod,
                            Quiz(
                                questionDto.id,
                                description ?: "",
                                quizDto.id,
                                false,
                                questionDto.question ?: "",
                                background.url ?: imageUri,
                                questionDto.sortOrder ?: 0,
                                answers,
                                questionCount
                            )
                        )
                    } else {
                        // With no matching question, the quiz gets no question id, no answers, the
                        // flag argument set to true, and the ids of all its questions.
                        val questionIds = questions?.map { question -> question.id }?.toSet() ?: emptySet()
                        pageDto.toPage(
                            storyId,
                            shareMethod,
                            Quiz(
                                null,
                                description ?: "",
                                quizDto.id,
                                true,
                                "",
                                background.url ?: imageUri,
                                answers = emptyList(),
                                questionCount = questions?.size ?: 0,
                                questionIds = questionIds
                            )
                        )
                    }
                } else {
                    // Same share method rule as poll pages: the page value when its name is known,
                    // LINK when unknown, the settings value when absent.
                    val method = if (pageShareMethod != null) {
                        val value = pageShareMethod.name
                        ShareMethod.values().firstOrNull { method -> method.name == value } ?: ShareMethod.LINK
                    } else {
                        shareMethod
                    }
                    Page(
                        pageDto.id,
                        storyId,
                        pageDto.type,
                        pageDto.title,
                        pageDto.url,
                        pageDto.playcardUrl,
                        pageDto.swipeUpUrl,
                        pageDto.swipeUpText,
                        pageDto.actionType,
                        pageDto.playStoreBundleId,
                        pageDto.showSwipeUpUi,
                        pageDto.duration,
                        ReadStatus.UNREAD,
                        pageDto.skippable,
                        timestamp = pageDto.timestamp ?: "",
                        shareMethod = method,
                        deepLink = deepLink ?: ""
                    )
                }
            }
            val hasMore = this.hasMore
            val title = storyDto.title
            // Each title variant falls back on its own, so a response with only shortDisplay still
            // fills internal and longDisplay from title.
            val titlesDto = storyDto.titles
            // Missing titles fall back to the story's plain title
            val titles = StoryTitles(
                titlesDto?.`internal` ?: title,
                titlesDto?.longDisplay ?: title,
                titlesDto?.shortDisplay ?: title
            )
            val thumbnailsDto = storyDto.thumbnails
            val thumbnails = Thumbnails(thumbnailsDto.small, thumbnailsDto.medium, thumbnailsDto.large)
            // The page count comes from the DTO's page list, and ad, clip and new flags always
            // start false.
            Story(
                storyDto.id,
                titles,
                storyDto.profilePictureUrl,
                ReadStatus.UNREAD,
                storyDto.pageDtos.size,
                timestamp = storyDto.timestamp,
                thumbnails = thumbnails,
                pages = pages,
                categories = storyDto.categories.map { category -> category.toEntity() },
                isPinned = storyDto.isPinned ?: false,
                isLive = storyDto.isLive ?: false,
                publishAt = storyDto.publishAt,
                chipText = storyDto.chipText,
                sortOrder = storyDto.sortOrder,
                isAd = false,
                isClip = false, showNew = false
            )
        } ?: emptyList()
    }

    /**
     * Null or empty categories send null, which the getStories docs describe as loading every
     * story; ["news", "sport"] becomes "news,sport".
     */
    suspend fun loadStoryRows(categories: List<String?>? = null) {
        val customAttributes = userAttributes.customAttributes
        val joinedCategories = categories?.takeIf(List<String?>::isNotEmpty)?.joinToString(separator = ",")
        val response = storyDtoRepo.apiService.fetchLorreVan(joinedCategories, with(f_2) { customAttributes.w() })
        // Stores the result on storyDtoRepo.story, the shared place that loadStories and toStories
        // read after this returns.
        storyDtoRepo.story = n_2.f(response, LorreVanDto.EMPTY)
    }
}
