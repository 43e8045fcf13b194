package app.clips.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.datastore.preferences.protobuf.n_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.component.AnswerTracker
import app.storyteller.viewer.ScopeId
import com.torsano.domain.entities.PlaybackMode
import com.torsano.ui.pager.StoryPagerActivity
import com.torsano.ui.pager.StoryPagerViewModel
import com.torsano.ui.pager.StoryViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * One story of the story pager (StoryPagerAdapter): owns the story's [StoryViewModel], which its
 * page fragments read as their parent's, and shows the story's pages (PagerState) one at a time,
 * following the story's active page.
 */
class StoryFragment : Fragment() {

    companion object {
        /** A story's fragment with its scope id, story id and playback mode as arguments. */
        fun builder(dataSourceId: ScopeId, storyId: String, playbackMode: PlaybackMode): StoryFragment =
            StoryFragment().apply {
                arguments = bundleOf(
                    "ARG_SCOPE_ID" to dataSourceId,
                    "ARG_STORY_ID" to storyId,
                    "ARG_PLAYBACK_MODE" to playbackMode.mode,
                )
            }
    }

    val scopeId: ScopeId by lazy { ScopeIdLazy(this, 1)() as ScopeId }
    private val storyIdArgument: String by lazy { ArgumentOrStoreLambda(this, 0)() as String }
    val storyViewType: Lazy<PlaybackMode> = lazy(PlaybackModeArgumentLambda(this))

    /** The story's scope (the feature component of its list or player). */
    val scope: Lazy<AnswerTracker> = lazy { n_2.c().datasourceManager.loadItems(scopeId) }
    val storyViewModelFactory: StoryDependencyProvider get() = n_2.c().storyViewModelFactory
    val storyPagerViewModel: StoryPagerViewModel get() = (requireActivity() as StoryPagerActivity).viewModel

    val viewModel: StoryViewModel by viewModels(factoryProducer = StoryViewModelProvider(this))

    fun getStoryId(): String = storyIdArgument

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model ends its share state when the story resumes. It is made before super
        // restores the page fragments of a story that the pager brings back with its saved state,
        // as they read it as their parent's.
        lifecycle.addObserver(viewModel)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(inflater.context).apply {
            id = View.generateViewId()
            // Pages move with the story's progress and taps, not with swipes.
            isUserInputEnabled = false
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view as ViewPager2
        val pages = PagerState(scopeId, storyIdArgument, storyViewType.value, this)
        pager.adapter = pages
        val storyState = viewModel.storyState
        storyState.pages.onEach { pages.onPagesLoaded(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
        storyState.activePage.onEach { page ->
            val index = pages.pages.indexOfFirst { it.id == page.id }
            if (index >= 0 && index != pager.currentItem) pager.setCurrentItem(index, false)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // The story's touches (taps, swipes, long press, drags) the pages leave unhandled become
        // page events (PagerTouchHandler), which StoryEventHandler acts on.
        val touches = PagerTouchHandler(view, false, n_2.c().loggerProvider.get())
        view.setOnTouchListener { _, event -> touches.handleTouch(event) }
        touches.swipeEvents.onEach { event ->
            if (event is PageEvent) viewLifecycleOwner.lifecycleScope.launch { StoryEventHandler(event, this@StoryFragment) }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
