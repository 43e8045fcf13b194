package com.torsano

import android.app.Activity
import android.graphics.drawable.Drawable
import androidx.annotation.Keep
import androidx.core.content.edit
import app.clips2.ClipLoadState
import app.clips2.loadClip
import com.torsano.domain.entities.Environment
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.InteractionSession
import com.torsano.domain.entities.SearchFrom
import com.torsano.domain.entities.UserInput
import com.torsano.domain.entities.theme.builders.UiThemeBuilder
import com.torsano.domain.usecases.attributes.UserAttributes
import com.torsano.ui.list.StorytellerClipsView
import com.torsano.ui.list.StorytellerDelegate
import com.torsano.ui.list.StorytellerStoriesView
import com.torsano.ui.pager.ClipPagerActivity
import app.search5.SearchNavigator
import app.storyteller.viewer.ScopeHandle
import app.storyteller.viewer.ScopeId
import app.storyteller.viewer.StorytellerDataSource
import app.storyteller.viewer.extractCategoryId
import app.storyteller.viewer.extractClipAndCollectionId
import app.storyteller.viewer.extractStoryAndPageId
import app.userattributes.SharedPrefsRepository
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.serialization2.ThemeMode
import app.serialization2.UiTheme
import app.story.usecases.ClearStatusStoresUseCase
import app.story.usecases.SaveUserActivityStatusUseCase
import app.storyteller3.categoryUrlRegex
import app.storyteller3.clipUrlRegex
import app.storyteller3.collectViewTree
import app.storyteller3.storyUrlRegex

/**
 * Entry point for the Storyteller SDK, providing methods to initialise the SDK
 * and some to open some content such as [openStory], [openCollection], and [openDeepLink].
 *
 * After initialising the SDK you can use one of the open methods to launch Stories and Clips.
 *
 * A typical workflow involves:
 * 1. Initialising the SDK using [initialize], providing the API key.
 * 2. Opening the content using one of the open methods like [openStory], [openCollection], or [openDeepLink].
 */
@Keep
class Storyteller private constructor() {
    @Keep
    companion object {
        var enableLogging = false
            set(value) {
                field = value
                // The logging service is updated on every assignment, even when the value has not
                // changed.
                getLoggingService().enabled = value
            }

        /**
         * Indicates whether the Storyteller SDK has finished initializing. This flag is set to `true`
         * after the settings were loaded by [initialize], and to `false` if loading them failed.
         */
        var isInitialized = false
            private set

        /**
         * Returns true if a Storyteller Player UI is being shown for either Stories
         * or Clips.
         */
        var isPlayerVisible = false
            internal set

        var theme: UiTheme? = null

        var storytellerDelegate: StorytellerDelegate? = null
        private var openCollectionJob: Job? = null

        // SDK-wide scope handle
        internal val globalScopeHandle = ScopeHandle("Storyteller object")

        val user: UserAttributes by lazy { SharedPrefsRepository(getUserAttributesSharedPrefs()) }
        /**
         * Event tracking starts enabled. The AtomicBoolean keeps reads and writes consistent
         * across threads.
         */
        private val eventTrackingState = AtomicBoolean(true)

        private fun getApiKeyInterceptor() = getDi().apiKeyInterceptor
        private fun getClearStatusStoresUseCase() = getDi().run { ClearStatusStoresUseCase(prefsService, statusRepo, userActivityStore, storiesRepository, clipLikeService) }

        // Returns the stored default user, creating and storing a new one if none exists yet.
        private fun getDefaultUserDetails(): UserInput =
            getPrefsService().defaultUserInput ?: UserInput("default-${UUID.randomUUID()}").also {
                getPrefsService().defaultUserInput = it
            }

        private fun getInteractionService() = getDi().interactionService

        private fun getLoggingService() = getDi().loggingService
        private fun getPrefsService() = getDi().prefsService

        internal fun getSaveUserActivityStatusUseCase() =
            getDi().run {
                SaveUserActivityStatusUseCase(
                    userActivity,
                    prefsService,
                    statusRepo,
                    logger,
                    clipLikeService
                )
            }
        internal fun getSettingsService() = getDi().settingsDataSource

        private fun getSingleStoryDataSource() = getDi().singleStoryDataSource
        private fun getStorytellerClipsControllerManager() = getDi().clipScopeManager
        private fun getStorytellerDatasourceManager() = getDi().datasourceManager
        private fun getStorytellerInitializer() = getDi().storytellerInitializer
        private fun getStorytellerScope() = getDi().storytellerScope

        internal fun getUserAttributesSharedPrefs() = getDi().userAttributesSharedPrefs

        /**
         * Handles the progress of opening a clip: starts the clip player when it is ready,
         * or reports the error on the main thread.
         *
         * @param progress The progress state of the clip load operation.
         * @param activity The Activity used to start the clip player.
         * @param onError A callback function invoked when an error occurs during the loading process,
         *                providing a [Error] object describing the error.
         */
        internal suspend fun handleOpenProgress(
            progress: ClipLoadState,
            activity: Activity,
            onError: (Error) -> Unit
        ) {
            when (progress) {
                is ClipLoadState.ClipAudioState.Prepared -> {
                    // The player is started only on Prepared. Other progress states are ignored,
                    // and errors are delivered on the main thread so callers can touch UI.
                    ClipPagerActivity.start(activity, progress.scopeId, progress.clipId, false, null, null)
                }
                is ClipLoadState.ClipAudioState.Failed -> {
                    withContext(Dispatchers.Main.immediate) {
                        onError(progress.error as? Error ?: Error.StorytellerError(progress.error))
                    }
                }
                else -> Unit
            }
        }

        private fun saveRemoteUserActivityStore() {
            // The save runs asynchronously in the SDK scope, and its failures are not reported to
            // the initialize callbacks.
            getStorytellerScope().run { launch { SaveUserActivityStatusRoutine() } }
        }

        /**
         * At most one open-collection flow is live at a time. Opening another collection cancels
         * the previous job, and its onCompletion then releases that job's handle.
         */
        private fun setOpenCollectionJob(job: Job?) {
            openCollectionJob?.cancel()
            openCollectionJob = job
        }

        private fun setUser(userInput: UserInput?) {
            val userDetails = userInput ?: getDefaultUserDetails()

            val loadedUserInput = getPrefsService().loadUserInput()

            // A missing stored user counts as a change, so the first initialize and any switch of
            // externalId wipe all per-user state before the new user is saved.
            val isChangingUsers = loadedUserInput?.externalId != userDetails.externalId
            if (isChangingUsers) {
                with(getPrefsService()) {
                    userPrefs.edit {
                        clear()
                    }
                }
                with (getUserAttributesSharedPrefs()) {
                    prefs.edit {
                        clear()
                    }
                }
                // The interaction session is reset to EMPTY before the store is reset, so nothing
                // from the previous user's session is carried into the new one.
                getInteractionService().store.session = InteractionSession.EMPTY
                getInteractionService().resetStore()
                with (getPrefsService()) {
                    // This is written only after the clear above, so it is not wiped again. It
                    // marks onboarding as not done for the incoming user.
                    userPrefs.edit {
                        putBoolean("StorytellerUserPref.PREFS_KEY_ONBOARDING", false).apply()
                    }
                }
                // Status stores are cleared before saveUserInput, so loadUserStatus does not
                // return the new user until the old data is gone.
                getClearStatusStoresUseCase().invoke()
                getPrefsService().saveUserInput(userDetails)
            } else {
                getPrefsService().saveUserInput(userDetails)
            }
        }

        /**
         * A stored user takes precedence. Otherwise this falls back to the default user, and it is
         * null if neither has been created yet.
         */
        val currentUser: UserInput?
            get() {
                val loadedUserDetails = getPrefsService().loadUserInput()
                if (loadedUserDetails != null) {
                    return loadedUserDetails
                } else {
                    return getPrefsService().defaultUserInput
                }
            }

        /**
         * When no theme is set, a fresh default is built on every call and is not stored in theme.
         */
        internal fun globalUiThemeOrDefault(): UiTheme = theme ?: UiThemeBuilder().apply {
            name = "default"
        }.buildTheme(ThemeMode.LIGHT_AND_DARK)

        /**
         * Initialises the Storyteller SDK with the provided API key and optional user details.
         *
         * @param apiKey The API key required to authenticate the SDK usage.
         * @param userInput Optional user information to associate with the current session.
         * @param onSuccess A callback function invoked when the SDK initialization succeeds.
         * @param onFailure A callback function invoked when an error occurs during initialization,
         *                providing a [Error] object describing the error.
         */
        fun initialize(
            apiKey: String,
            userInput: UserInput? = null,
            onSuccess: () -> Unit = { },
            onFailure: (Error) -> Unit = { }
        ) {
            // The API key is saved before setUser and loadSettings run, so the settings fetch sees
            // the new key. setUser finishes its clearing before settings are requested.
            getStorytellerInitializer().launchWhenStarted {
                currentApiKey = apiKey
                setUser(userInput)
                loadSettings(onSuccess, onFailure)
            }
        }

        fun openCollection(
            activity: Activity,
            collectionId: String,
            clipId: String? = null,
            titleDrawable: Drawable? = null,
            onError: (Error) -> Unit = { }
        ) {

            // This string only labels the handle. IDs are cut to 8 characters, and a null clipId
            // shows as "null".
            val handle = ScopeHandle("openCollection ${collectionId.take(8)} clip ${clipId?.take(8)}")
            val controller = getStorytellerClipsControllerManager().getScopeController(
                ScopeId(collectionId = collectionId), handle
            )

            controller.titleDrawable.value = titleDrawable

            // The handle is released in onCompletion, so the scope controller is freed on success,
            // on failure and on cancellation alike.
            setOpenCollectionJob(
                loadClip(parameterClipId = clipId, isExternalId = false, scopeController = controller, openInPlayer = true)
                    .onEach { handleOpenProgress(it, activity, onError) }
                    .onCompletion { getStorytellerDatasourceManager().isEligible(handle) }
                    .launchIn(getStorytellerScope())
            )

        }

        fun openCollectionByExternalId(
            activity: Activity,
            collectionId: String,
            externalId: String? = null,
            titleDrawable: Drawable? = null,
            onError: (Error) -> Unit = {}

        ) {

            val handle = ScopeHandle("openCollection ${collectionId.take(8)} clip ${externalId?.take(8)}")
            val controller = getStorytellerClipsControllerManager().getScopeController(
                ScopeId(collectionId = collectionId), handle
            )

            controller.titleDrawable.value = titleDrawable

            setOpenCollectionJob(
                loadClip(parameterClipId = externalId, isExternalId = true, scopeController = controller, openInPlayer = true)
                    .onEach { handleOpenProgress(it, activity, onError) }
                    .onCompletion { getStorytellerDatasourceManager().isEligible(handle) }
                    .launchIn(getStorytellerScope())
            )

        }

        fun openDeepLink(
            activity: Activity,
            storytellerDeepLink: String,
            onError: (Error) -> Unit = { }
        ) {
            // Links that match none of the story, clip or category patterns are rejected here,
            // before any extraction.
            if (!isStorytellerDeepLink(storytellerDeepLink)) {
                onError(Error.InvalidDeepLinkError(storytellerDeepLink))
                return
            }

            // Order matters: category is tested first, then clip, and anything else is parsed as a
            // story link. A link matching several patterns takes the first branch that matches.
            if (categoryUrlRegex.containsMatchIn(storytellerDeepLink)) {
                val categoryId = StorytellerDataSource.extractCategoryId(storytellerDeepLink) ?: run {
                    onError(Error.InvalidDeepLinkError(storytellerDeepLink))
                    return
                }
                openCategory(activity, categoryId, onError = onError)
            } else if (clipUrlRegex.containsMatchIn(storytellerDeepLink)) {
                val (clipId, collectionId) = StorytellerDataSource.extractClipAndCollectionId(storytellerDeepLink) ?: run {
                    onError(Error.InvalidDeepLinkError(storytellerDeepLink))
                    return
                }
                openCollection(activity, collectionId, clipId, null, onError = onError)
            } else {
                val (storyId, pageId) = StorytellerDataSource.extractStoryAndPageId(storytellerDeepLink)
                // When the link carries a page ID, the page is opened instead of the story, and
                // the storyId is ignored.
                pageId?.let {
                    getSingleStoryDataSource().openPage(activity, it, onError)
                    return
                }

                getSingleStoryDataSource().openStory(activity, storyId, onError)
            }
        }

        fun openStoryByExternalId(
            context: Activity,
            externalId: String? = null,
            onError: (Error) -> Unit = { }
        ) {
            getSingleStoryDataSource().openStoryByExternalId(context, externalId, onError)
        }

        /**
         * Close any currently open clip or page player
         *
         * @param [animated] animate dismissing the player
         */
        fun dismissPlayer(animated: Boolean = true, reason: String? = null) {
            getStorytellerScope().run { launch { EmitUserActivityStatus(animated, reason) } }
        }

        private fun loadSettings(onSuccess: () -> Unit, onError: (Error) -> Unit) {
            getStorytellerScope().launch {
                FetchSettingsRoutine(
                    onSuccess = LoadSettingsCompletedCallback(onSuccess),
                    onFailure = LoadSettingsFailedCallback(onError)
                )
            }
        }

        internal fun loadLocalSettings(onSuccess: () -> Unit, onFailure: (Error) -> Unit) {
            getSettingsService().loadLocalSettings(onSuccess, onFailure)
        }


        fun openCategory(
            activity: Activity,
            category: String,
            storyId: String? = null,
            onError: (Error) -> Unit = { }
        ) {
            getSingleStoryDataSource().openCategory(activity, category, storyId, onError)
        }

        /**
         * Opens a Story page based on the provided page ID.
         *
         * @param activity The Activity used to open the player.
         * @param pageId The ID of the page to open.
         * @param onError A callback function to be invoked if an error occurs during the process.
         */
        fun openPage(
            activity: Activity,
            pageId: String? = null,
            onError: (Error) -> Unit = { }
        ) {
            getSingleStoryDataSource().openPage(activity, pageId, onError)
        }

        fun openSearch(activity: Activity) {
            if (Storyteller.isSearchEnabled()) {
                // An empty ScopeId is passed because search opened from here is not tied to any
                // list scope.
                SearchNavigator.startSearch(activity, SearchFrom.INSTANCE_METHOD, ScopeId(""))

            }
        }


        /**
         * Opens a Story based on the provided story id.
         *
         * @param activity The Activity used to open the player.
         * @param storyId The ID of the story to be open.
         * @param onError A callback function to be invoked if an error occurs during the process.
         */
        fun openStory(
            activity: Activity,
            storyId: String? = null,
            onError: (Error) -> Unit = { }
        ) {
            getSingleStoryDataSource().openStory(activity, storyId, onError)
        }

        /**
         * isInitialized is set before the remote activity save is launched and before onSuccess
         * runs, so the callback already sees true.
         */
        internal fun settingsLoaded(onSuccess: () -> Unit) {
            isInitialized = true
            saveRemoteUserActivityStore()
            onSuccess()
        }

        /**
         * A failed fetch resets the flag to false, so a later failed initialize undoes an earlier
         * success.
         */
        internal fun settingsNotLoaded(onError: (Error) -> Unit, error: Error) {
            isInitialized = false
            onError(error)
        }

        /**
         * Syncs the scroll position of every [StorytellerClipsView] and [StorytellerStoriesView]
         * in this activity's window.
         */
        fun Activity.activityReentered() {
            // Views are synced in reverse tree order.
            with(window.decorView.collectViewTree().filterIsInstance<StorytellerClipsView>()) {
                reversed().forEach { it.syncScrollPosition() }
            }
            with(window.decorView.collectViewTree().filterIsInstance<StorytellerStoriesView>()) {
                reversed().forEach { it.syncScrollPosition() }
            }
        }

        fun disableEventTracking() {
            eventTrackingState.set(false)
        }

        fun enableEventTracking() {
            eventTrackingState.set(true)
        }

        /**
         * This is an empty string until initialize has saved a key. A null from the prefs is also
         * mapped to empty.
         */
        var currentApiKey: String
            get() =
                with(getPrefsService()) {
                    sharedPrefs.getString("StorytellerPrefs.PREFS_KEY_API_KEY", "") ?: ""
                }
            internal set(value) {
                getPrefsService().saveApiKey(value)
            }

        var currentEnvironment: Environment
            get() {
                val prefs = getPrefsService().sharedPrefs
                val savedOverrideEnvironment =
                    prefs.getString("StorytellerPrefs.PREFS_KEY_ENVIRONMENT_OVERRIDE", null)

                // A valid override always wins. An unknown or missing override falls back to the
                // stored environment, and any unrecognised stored value means PRODUCTION.
                return when (savedOverrideEnvironment) {
                    Environment.DEV.serializedValue -> Environment.DEV
                    Environment.STAGING.serializedValue -> Environment.STAGING
                    Environment.PRODUCTION.serializedValue -> Environment.PRODUCTION
                    else -> null
                } ?: return when (prefs.getString("StorytellerPrefs.PREFS_KEY_ENVIRONMENT", "")) {
                    Environment.DEV.serializedValue -> Environment.DEV
                    Environment.STAGING.serializedValue -> Environment.STAGING
                    else -> Environment.PRODUCTION
                }
            }
            internal set(value) {
                getPrefsService().setEnvironment(value)
            }

        val version: String
            get() = "9.9.1"

        val isEventTrackingEnabled: Boolean
            get() = eventTrackingState.get()

        /**
         * This is false when settings have not been synced yet, because a null settings object
         * fails the == true test.
         */
        fun isSearchEnabled() = getSettingsService().syncSettings()?.enableSearch == true

        /**
         * Checks if the provided URL is a valid Storyteller deep link.
         *
         * @param deepLink The URL to be checked.
         * @return `true` if the URL is a valid Storyteller deep link, `false` otherwise.
         */
        fun isStorytellerDeepLink(deepLink: String): Boolean =
            deepLink.let {
                return storyUrlRegex.containsMatchIn(it) ||
                        clipUrlRegex.containsMatchIn(it) ||
                        categoryUrlRegex.containsMatchIn(it)
            }
    }
}
