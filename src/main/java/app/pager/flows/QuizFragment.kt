/*
 * Hosts one quiz page of the pager. It takes its services when constructed, reads its arguments
 * lazily, and builds a QuizView around the inflated engagement layout. onCreateView must run
 * before onViewCreated, which picks the summary or question layout, renders it and starts flow
 * collectors on the view lifecycle scope, so they stop with the view. The background image is
 * queued on the preloader with two result handlers. While resumed, the fragment is registered in
 * the playback controller's activeCollectors, and it is removed again on pause.
 */
package app.pager.flows

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.protobuf.n_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.clips.pager.ArgumentLambda
import app.clips.pager.ScopeIdOrEmptyLambda
import app.clips.pager.StoryIdLambda
import app.clips.pager.SummaryLambda
import app.pager.flows.QuizThemeLambda as ThemeProviderLambda
import app.clips.pager.ViewModelFactoryLambda
import androidx.lifecycle.ViewModelStoreOwner
import quiz.view.QuizView
import app.storyteller.databinding.StorytellerEngagementBinding
import app.storyteller.databinding.StorytellerCardBinding
import app.storyteller.databinding.StorytellerQuizBinding
import app.storyteller.viewer.AdsClient
import app.storyteller.viewer.AdsListener as NavigationInterceptor
import app.storyteller.viewer.ProviderLambda
import app.storyteller3.MediaPreloader
import app.storyteller3.ResultCallbacks
import com.torsano.ui.pager.StoryViewModel
import com.torsano.ui.pager.pages.QuizViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.pager.flows.AppComponentHolder as AppSettings
import app.di.FeatureComponent
import app.storyteller.viewer.ScopeId
import app.storyteller.viewer.StorytellerDataSource
import com.torsano.domain.entities.PlaybackMode

class QuizFragment : Fragment(), NavigationInterceptor {

    private val navigator: AdsClient
    private val appSettings: AppSettings
    private val loadingManager: MediaPreloader

    /**
     * Runs at construction, before any lifecycle callback, so all three services are set before
     * onCreateView can use them.
     */
    init {
        val appComponent = n_2.c().appComponent
        navigator = appComponent.adsClientProvider.get()
        appSettings = appComponent.holderProvider.value
        loadingManager = appComponent.mediaPreloaderProvider.get()
    }

    /**
     * Each lazy runs its provider once, on first read, and caches the result for the fragment
     * instance.
     */
    private val shotId by lazy(StoryIdLambda(this, 2))

    private val findHostId by lazy(PageIdArgumentProvider(this))

    private val findScopeId by lazy(PlaybackModeArgument(this))

    private val scopeId by lazy(ScopeIdOrEmptyLambda(this, 1))

    /**
     * The store comes from the owner that ProviderLambda returns, not from this fragment, so the
     * instance lives as long as that owner.
     */
    val storyViewModel: StoryViewModel by viewModels(ownerProducer = ProviderLambda(this, 2) as () -> ViewModelStoreOwner)

    private val findFragmentArgs by lazy(ArgumentLambda(this, 1))

    private val summary by lazy(SummaryLambda(this, 1))

    private val themeProvider by lazy(ThemeProviderLambda(this, 1))

    /**
     * Held as a plain Lazy and not as a delegate, so onResume and onPause read the same controller
     * through .value.
     */
    private val interceptorLazy = lazy(PlaybackControllerProvider(this))

    /** The page's scope (one FeatureComponent per list or player), from the SDK's scope manager. */
    val featureComponent: FeatureComponent by lazy {
        n_2.c().datasourceManager.loadItems(scopeId as ScopeId) as FeatureComponent
    }

    // The page's arguments and scope as the quiz view-model factory (ViewModelFactoryLambda) reads them.
    val modelFactory: AppSettings get() = appSettings
    /**
     * Each of these casts throws ClassCastException if the cached value has another type.
     */
    val storyId: String get() = shotId as String
    val pageId: String get() = findHostId
    val playbackMode: PlaybackMode get() = findScopeId
    val dataSource: StorytellerDataSource get() = summary as StorytellerDataSource
    val scope: FeatureComponent get() = featureComponent

    /**
     * quizViewModel is first read in onCreateView, so the factory reads the properties above at
     * that point.
     */
    val quizViewModel: QuizViewModel by viewModels(
        factoryProducer = ViewModelFactoryLambda(this, 1) as () -> androidx.lifecycle.ViewModelProvider.Factory
    )

    /**
     * Assigned anew in each onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var quizUI: QuizView

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! outside that window
     * throws.
     */
    var binding: StorytellerEngagementBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent set to false because the fragment manager attaches the
        // returned root itself.
        binding = StorytellerEngagementBinding.inflate(
            inflater,
            container,
            false
        )
        lifecycle.addObserver(quizViewModel)
        quizUI = QuizView(
            binding!!,
            quizViewModel,
            themeProvider,
            viewLifecycleOwner.lifecycleScope
        ).apply {
            // Continue clicks go to PlayerResumeAction, which is bound to this fragment.
            onContinueClick = PlayerResumeAction(this@QuizFragment)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Summary pages and question pages use different layouts inside the same host
        if (quizViewModel.isSummary) {
            // Only one of summaryBinding and questionBinding is set per view, and each is inflated
            // straight into overlayContainer.
            quizUI.summaryBinding = StorytellerCardBinding.inflate(layoutInflater, binding!!.overlayContainer, true)
        } else {
            quizUI.questionBinding = StorytellerQuizBinding.inflate(layoutInflater, binding!!.overlayContainer, true)
        }
        quizUI.render()
        // The collector runs in the view lifecycle scope, so it is cancelled in step with
        // onDestroyView clearing the binding.
        quizViewModel.answered.onEach(EngagementOverlayVisibility(this)::invoke).launchIn(viewLifecycleOwner.lifecycleScope)

        val quiz = quizViewModel.quiz
        // The image loads into backgroundImage, and its outcome is handled by the two handlers
        // wrapped in ResultCallbacks.
        loadingManager.enqueueImageLoad(
            binding!!.backgroundImage,
            quiz.background,
            ResultCallbacks(ShowQuizAction(this), ResetFlagHandler(this))
        )

        // options and question may be null; in that case the safe calls start no collector for
        // them.
        quizViewModel.options?.onEach(QuizUiShowAction2(this))?.launchIn(viewLifecycleOwner.lifecycleScope)
        quizViewModel.question?.onEach(QuizUiRefresher(this))?.launchIn(viewLifecycleOwner.lifecycleScope)
        quizViewModel.answer.onEach(QuizUiShowAction(this)::invoke).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the fragment keeps no views after they are destroyed.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Added on resume and removed on pause, so the controller holds this fragment only while
        // it is resumed.
        interceptorLazy.value.activeCollectors.add(this)
    }

    override fun onPause() {
        super.onPause()
        interceptorLazy.value.activeCollectors.remove(this)
    }

    internal companion object

}
