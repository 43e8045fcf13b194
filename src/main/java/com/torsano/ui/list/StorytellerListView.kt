package com.torsano.ui.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import androidx.datastore.preferences.protobuf.n_2
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import app.serialization2.UiTheme
import app.stories.list.StoryListAdapter
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import app.transition.ReturnViewSync
import app.storyteller3.StoriesAdsHandler
import app.storyteller3.getLifecycleOwner
import app.search5.SearchInput
import app.storyteller.viewer.ScopeHandle

/**
 * Class representing the Storyteller List when it is embedded within a View hierarchy.
 *
 */
@Keep
abstract class StorytellerListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    abstract class StorytellerListViewConfiguration {

        /**
         * The type of cell to be used when the List is rendered
         */
        abstract val cellType: StorytellerListViewCellType

        /**
         * Maximum number of items that the list may display
         */
        abstract val maxItems: Int

        /**
         * The UI Theme to be applied to the List
         */
        abstract val theme: UiTheme?

        /**
         * The UI style to be applied to the List
         */
        abstract val uiStyle: StorytellerListViewStyle
    }

    internal abstract val returnViewSync: ReturnViewSync?
    internal abstract val isReloading: Boolean

    internal abstract var searchInput: SearchInput?

    internal abstract val storyListAdapter: StoryListAdapter
    internal val datasourceManager = n_2.c().datasourceManager
    internal val scopeHandle = ScopeHandle(this::class.java.simpleName)
    /**
     * Created during construction and registers as a lifecycle observer at once, so the context
     * must already hold a lifecycle owner for syncing to work.
     */
    private val returnPositionSync = ReturnSynchronizer(this)

    internal fun syncScrollPosition() {
        returnPositionSync.syncReturnPosition()
    }

    /**
     * Set the [StorytellerListViewDelegate] on the [StorytellerListView]
     */
    abstract var delegate: StorytellerListViewDelegate?

    /**
     * Get the current [StorytellerListViewConfiguration] on the [StorytellerListView]
     */
    abstract var configuration: StorytellerListViewConfiguration

    /**
     * Set the [StorytellerListViewCellType] on the [StorytellerListView]
     */
    @Deprecated("Deprecated API")
    abstract var cellType: StorytellerListViewCellType

    /**
     * Set the [UiTheme] on the [StorytellerListView]
     */
    @Deprecated("Deprecated API")
    abstract var theme: UiTheme

    /**
     * Set the [StorytellerListViewStyle] on the [StorytellerListView]
     */
    @Deprecated("Deprecated API")
    abstract var uiStyle: StorytellerListViewStyle

    @Deprecated("Deprecated API")
    abstract var collection: String

    @Deprecated("Deprecated API")
    abstract var categories: List<String>?

    @Deprecated("Deprecated API")
    abstract var displayLimit: Int

    init {
        // Turns off split touches so one gesture cannot reach two tiles at once.
        isMotionEventSplittingEnabled = false
    }

    /**
     * Instructs the Stories SDK to retrieve new Stories data
     */
    abstract fun reloadData()

    /**
     * Calculates the total height that a tile should be for desired aspect ratio
     */
    internal fun calculateTileHeight(listViewWidth: Int, listViewHeight: Int): Int = when (this) {
        is StorytellerStoriesGridView -> (((listViewWidth - ((activeTheme.lists.grid.columns - 1).toFloat() * activeTheme.lists.grid.tileSpacing)) / activeTheme.lists.grid.columns.toFloat()) * 1.7777778f).toInt()
        else -> listViewHeight
    }

    /**
     * Suspends until the next layout or maxWait milliseconds; on timeout withTimeout throws
     * TimeoutCancellationException to the caller.
     */
    internal suspend fun waitForNextLayout(maxWait: Long = 60L) {
        withTimeout(maxWait) {
            suspendCancellableCoroutine { continuation ->

                // Hybrid hosts get a re-layout posted instead of waiting for a layout change
                if (isInHybridMode()) {
                    // Hybrid hosts may not report a layout change here, so the wait resumes right
                    // after the posted re-layout request.
                    post(object : Runnable {
                        override fun run() {
                            requestLayout()
                            continuation.resume(Unit)
                        }
                    })
                } else {
                    this@StorytellerListView.requestLayout()
                    // The listener removes itself on first use so the continuation is resumed only
                    // once.
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        init {
                            // A wait cancelled by its timeout drops the listener as well.
                            continuation.invokeOnCancellation { removeOnLayoutChangeListener(this) }
                        }

                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            view.removeOnLayoutChangeListener(this)
                            continuation.resume(Unit)
                        }
                    })
                }

            }
        }

    }

    /**
     * Gives -1 when no story has this id; with duplicate ids, the first match wins.
     */
    internal fun findAdapterPositionById(clipOrStoryId: String?) =
        storyListAdapter
            .stories
            .map { it.id }
            .indexOf(clipOrStoryId)

    internal abstract fun findReturnId(): String?

    internal fun getLifecycleOwner() = context.getLifecycleOwner() ?: throw StoriesAdsHandler()

    /**
     * Throws through getLifecycleOwner when no owner is found.
     */
    internal val lifecycleScope get() = getLifecycleOwner().lifecycleScope

    /**
     * Returns whether the List is being hosted within Jetpack Compose or React Native
     */
    fun isInHybridMode() = isInCompose() || isInReactNative()

    /**
     * Hybrid hosts mark themselves with a view tag, compared ignoring case.
     */
    private fun isInCompose() = tag?.toString()?.equals("StorytellerComposeSDK", ignoreCase = true)
        ?: false

    private fun isInReactNative() =
        tag?.toString()?.equals("StorytellerReactNativeSDK", ignoreCase = true)
            ?: false

    /**
     * Releases this list's datasource state when the view is garbage collected, keyed by its scope
     * handle.
     */
    protected fun finalize() {
        datasourceManager.setState(scopeHandle)
    }
}
