/*
 * A Fragment that shows an image page. It takes its dependencies and media preloader from the
 * application component, and lazily creates a StoryViewModel from one owner and an ImageViewModel
 * from another. onCreate registers the image view model as a lifecycle observer, onCreateView
 * inflates the layout and builds the binding, and onViewCreated starts the page load, collects the
 * image view model's flow into ContentProgressCollector and passes the theme color to the progress
 * bar. The binding exists only between onCreateView and onDestroyView.
 */
package app.pager.flows

import android.os.Bundle
import android.support.v4.media.f_2.Companion.B
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.datastore.preferences.protobuf.n_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.pager.flows.ImagePageIdArgument as ArgumentLambda2
import app.clips.pager.ClipLambdaProvider
import app.pager.flows.ImagePageThemeLambda as FragmentServiceLambda
import app.clips.pager.FragmentStoreProvider
import app.clips.pager.PagerResetLambda
import pagerui.StoryInitializer as StoryArgumentReader
import app.pager.flows.ImageViewModelFactoryProducer as ViewModelProviderLambda
import app.clips.pager.ViewModelStoreOrParentLambda
import app.link.ScopeArgsLambda
import app.storyteller.databinding.StorytellerFragmentImageBinding
import app.storyteller3.MediaPreloader
import app.storyteller.viewer.AdsClient
import theme.ThemeProvider
import com.valtalia.app.R
import com.torsano.ui.customviews.StorytellerAspectLayout
import com.torsano.ui.pager.StoryViewModel
import com.torsano.ui.pager.pages.ImageViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings

class FragmentWithArgs : Fragment() {
    companion object
    var binding: StorytellerFragmentImageBinding? = null
    val dependency: ImagePageDependencies
    val mediaPreloader: MediaPreloader

    /**
     * Dependencies come from the component returned by n_2.c() at construction, before any
     * lifecycle callback runs.
     */
    init {
        val appComponent = n_2.c()
        dependency = appComponent.imagePageDependenciesFactory.get()
        val adsClient: AdsClient = appComponent.adsClientProvider.get()
        mediaPreloader = appComponent.mediaPreloaderProvider.get()
    }

    val storyViewModelLazy = run {
        // The owner lazy uses LazyThreadSafetyMode.NONE, so it is unsynchronized and must be
        // resolved from one thread. Store, extras and default factory all read this same owner.
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, OwnerProducerLambda(ViewModelStoreOrParentLambda(this, 1)))
        createViewModelLazy(
            StoryViewModel::class,
            ViewModelStoreLambda(ownerLazy),
            DefaultCreationExtrasProvider(ownerLazy),
            OwnerDefaultFactory(this, ownerLazy)
        )
    }
    val pagerResetLazy = lazy(PagerResetLambda(this, 1))
    val imageViewModelLazy = run {
        // The image view model uses its own owner from FragmentProvider, and its factory comes
        // from ViewModelProviderLambda rather than from that owner's default.
        val factoryProducer = ViewModelProviderLambda(this, 2)
        val ownerProducer = FragmentProvider(this)
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, ClipLambdaProvider(ownerProducer, 2))
        createViewModelLazy(
            ImageViewModel::class,
            ViewModelStoreLambda(ownerLazy),
            DefaultCreationExtrasProvider(ownerLazy),
            factoryProducer
        )
    }
    val scopeArgsLazy = lazy(ScopeArgsLambda(this, 2))
    val storyArgumentLazy = lazy(StoryArgumentReader(this, 1))
    val argumentLazy = lazy(ArgumentLambda2(this, 1))
    val fragmentServiceLazy = lazy(FragmentServiceLambda(this, 1))
    val storyViewModelAccessorLazy = lazy(StoryViewModelAccessor(this))

    // The page's view model, story view model and loader under the names its helpers read
    // (PageImageLoadAction, StoryViewModelAccessor).
    val imageViewModel: ImageViewModel get() = imageViewModelLazy.value
    val storyViewModelDelegate: Lazy<StoryViewModel> get() = storyViewModelLazy
    val loadingManager: MediaPreloader get() = mediaPreloader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the activity is finishing, the image view model is neither created nor observed.
        if (requireActivity().isFinishing) return
        // Reading the lazy creates the view model here and ties it to the fragment lifecycle as an
        // observer.
        lifecycle.addObserver(imageViewModelLazy.value)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.storyteller_fragment_image, container, false)
        val progressBarId = R.id.storyteller_content_progressBar
        // Each required view is checked in turn, and the first missing one throws
        // NullPointerException naming its resource. So the progress bar is reported before the
        // image view.
        val progressBar = ViewBindings.findChildViewById(rootView, progressBarId) as ProgressBar?
        if (progressBar != null) {
            // The inflated root must be this aspect layout class, or the cast throws.
            val aspectLayout = rootView as StorytellerAspectLayout
            val imageViewId = R.id.storyteller_imagePage_imageView
            val imageView = ViewBindings.findChildViewById(rootView, imageViewId) as AppCompatImageView?
            if (imageView != null) {
                binding = StorytellerFragmentImageBinding(aspectLayout, progressBar, imageView)
                return aspectLayout
            }
            val resourceName = rootView.getResources().getResourceName(imageViewId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val resourceName = rootView.getResources().getResourceName(progressBarId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not kept; anything reading binding afterwards
        // sees null.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val owner = viewLifecycleOwner.lifecycleScope
        // Both coroutines run in the view lifecycle's scope, so they are cancelled when the view
        // is destroyed.
        owner.launch { PageImageLoadAction(this@FragmentWithArgs)() }
        // The flow is read once from the view model's holder, so a flow set there later is not
        // collected by this view.
        val flow = imageViewModelLazy.value.flow.value
        val collectorFlow = ContentProgressCollector(this)::invoke
        val clipFlow = flow.onEach(collectorFlow)
        val ownerScope = viewLifecycleOwner.lifecycleScope
        clipFlow.launchIn(ownerScope)
        // binding is non-null here because onCreateView has just set it or thrown.
        val viewBinding = binding!!
        val progressBar = viewBinding.storytellerContentProgressBar as ProgressBar
        // The fragment service must be a ThemeProvider; its resolved primary color is passed to B
        // on the progress bar.
        val theme = (fragmentServiceLazy.value as ThemeProvider).resolveTheme(requireContext())
        val cacheKey = theme.colors.primary
        progressBar.B(cacheKey)
    }
}
