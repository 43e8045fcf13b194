package com.torsano.ui.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.clips.pager.ArgumentLambda
import app.clips.pager.BackEntry
import app.clips.pager.ClipFragmentCommitter
import app.clips.pager.ClipsArgumentLambda
import app.clips.pager.ClipsFragment
import app.clips.pager.ClipsFragmentCompanion
import app.clips.pager.ClipsPtrLevelResetSuspendLambda
import app.clips.pager.ClosedReasonHandler
import app.clips.pager.FragmentSetupLambda
import app.clips.pager.PtrLevelUpdater
import app.clips.pager.ClipBackListener
import app.di.FeatureComponent
import app.dismiss.DismissScreen
import app.storyteller.databinding.StorytellerFragmentClipsBinding
import app.storyteller.viewer.ScopeId
import app.tracking2.StoryAnalyticsController
import com.torsano.domain.entities.ClosedReason
import com.torsano.ui.list.StorytellerListViewDelegate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import video.PtrLevelHost

/**
 * The clips player as a fragment: a pull-to-refresh frame ([binding].root) around the clip pager
 * ([clipPagerFragment], a [ClipsFragment] child in [binding].container). It runs inside
 * [ClipPagerActivity] or embedded in a host screen; [listener] hears of the feed's loads.
 */
class StorytellerClipsFragment : Fragment(), ClipBackListener, PtrLevelHost {

    /** Told when a feed load starts and completes. */
    var listener: StorytellerListViewDelegate? = null

    lateinit var binding: StorytellerFragmentClipsBinding

    /** The clip pager shown in the container, once created. */
    var clipPagerFragment: ClipsFragment? = null

    /** Analytics of this player session (opened reason, feed, closes), kept per scope by its component. */
    val tracker: StoryAnalyticsController by lazy {
        (com.torsano.getDi().datasourceManager.loadItems(scopeId) as FeatureComponent).sessionProvider.get() as StoryAnalyticsController
    }

    /** Pull-to-refresh drag level, 0..1; the pager's header fades with it. */
    val _ptrLevel = MutableStateFlow(0f)
    override val ptrLevel: StateFlow<Float> get() = _ptrLevel

    /** Top system-bar inset in pixels, followed by the embedded pager. */
    val topInsetFlow = MutableStateFlow(0)

    /** Bottom system-bar inset in pixels, the embedded clip pages' bottom padding. */
    val bottomInsetFlow = MutableStateFlow(0)

    /** Whether the pager plays once it is shown. */
    var shouldPlay = true

    /** The categories opened from this player, most recent last. */
    val stack = ArrayDeque<BackEntry>()

    /** The category shown, or null for the scope's own feed. */
    var category: String? = null

    val scopeId: ScopeId by lazy {
        requireNotNull(androidx.core.os.BundleCompat.getParcelable(requireArguments(), ARG_SCOPE_ID, ScopeId::class.java)) {
            "Missing parcelable type:" + ScopeId::class.java.simpleName + " for key: " + ARG_SCOPE_ID
        }
    }
    val isAnimated: Boolean by lazy { ClipsArgumentLambda(this, 0).invoke() as Boolean }
    val isRememberLast: Boolean by lazy { ArgumentLambda(this, 0).invoke() as Boolean }

    /** True when the player was opened from a clip tile. */
    fun isRelatedToATile(): Boolean = requireArguments().getBoolean(ARG_IS_RELATED_TO_TILE, false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StorytellerFragmentClipsBinding.inflate(inflater, container, false)
        binding.root.setOnRefreshListener { FragmentSetupLambda(this, 1).invoke() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            topInsetFlow.value = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            bottomInsetFlow.value = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            insets
        }
        binding.root.dragState
            .onEach { PtrLevelUpdater(this).invoke(it) }
            .catch { ClipsPtrLevelResetSuspendLambda(this@StorytellerClipsFragment).invoke(this, it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        val shown = childFragmentManager.findFragmentById(binding.container.id) as? ClipsFragment
        if (shown != null) {
            clipPagerFragment = shown
        } else {
            clipPagerFragment = ClipsFragmentCompanion.newClipArgs(scopeId, true, !isRelatedToATile(), isAnimated)
            val clipId = requireArguments().getString(ARG_CLIP_ID)
            viewLifecycleOwner.lifecycleScope.launch {
                ClipFragmentCommitter(this@StorytellerClipsFragment, clipId, null, null).invoke()
            }
        }
    }

    /** The back button of the pager closes the player, tracked as a back-button close. */
    override fun onClipBackPressed() {
        ClosedReasonHandler(this).invoke(DismissScreen(true, ClosedReason.BACK_BUTTON_TAPPED.serializedValue))
    }

    companion object {
        const val ARG_SCOPE_ID = "ARG_SCOPE_ID"
        const val ARG_CLIP_ID = "ARG_CLIP_ID"
        const val ARG_IS_ANIMATED = "ARG_IS_ANIMATED"
        const val ARG_IS_REMEMBER_LAST = "ARG_IS_REMEMBER_LAST"
        const val ARG_IS_RELATED_TO_TILE = "ARG_IS_RELATED_TO_TILE"

        /** True while a fragment transaction of the player is running (cleared by TransitionFlagResetCoroutine). */
        @JvmStatic
        var hasTransactionInProgress = false

        @JvmStatic
        fun newInstance(
            scopeId: ScopeId,
            clipId: String? = null,
            isAnimated: Boolean = false,
            isRelatedToATile: Boolean = false,
            isRememberLast: Boolean = false,
        ): StorytellerClipsFragment = StorytellerClipsFragment().apply {
            arguments = bundleOf(
                ARG_SCOPE_ID to scopeId,
                ARG_CLIP_ID to clipId,
                ARG_IS_ANIMATED to isAnimated,
                ARG_IS_RELATED_TO_TILE to isRelatedToATile,
                ARG_IS_REMEMBER_LAST to isRememberLast,
            )
        }
    }
}
