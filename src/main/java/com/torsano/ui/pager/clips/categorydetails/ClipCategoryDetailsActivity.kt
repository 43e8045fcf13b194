/*
 * Shows a category details screen for the Category and scope descriptor carried in the launching
 * intent. onCreate opens a scope through the data source manager and hosts a
 * CategoryDetailsFragment. It then colours the window, toolbar and bottom border from the scope's
 * theme, starts clip loading, and ties clip-change and dismiss events to lifecycle coroutines. The
 * scope must be assigned before anything reads clipState, stateHolder or appearance, because their
 * factory and getter read it. onDestroy passes the same scopeKey back to the manager.
 */
package com.torsano.ui.pager.clips.categorydetails

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.datastore.preferences.protobuf.n_2
import androidx.fragment.app.commitNow
import androidx.lifecycle.lifecycleScope
import app.storyteller3.SwipeActivity
import app.clips2.ClipScopeManager
import com.valtalia.app.R
import com.torsano.Storyteller
import com.torsano.domain.entities.Category
import app.storyteller.databinding.StorytellerActivityCategoryDetailsBinding
import app.stories.ui.ActivityGestureListener
import app.di.FeatureComponent as ScopeComponent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.clips.pager.ActionMarker
import pager.ClipStateOwner
import androidx.lifecycle.ViewModelProvider
import app.clips.pager.ClipFollowViewModel2
import app.stories.ui.ActivityFinisher
import app.stories.ui.FactoryLambda
import app.stories.ui.RepeatOnStartedLambda
import app.storyteller.viewer.AdsClient
import app.storyteller.viewer.ScopeId as ScopeDescriptor
import app.storyteller.viewer.ScopeHandle
import app.component.AnswerTracker as Scope
import app.serialization2.UiTheme.Theme as UiTheme

public class ClipCategoryDetailsActivity : SwipeActivity() {

    /**
     * The same key is used to create the scope in onCreate and is passed to isEligible in
     * onDestroy, so both calls name one scope.
     */
    private val scopeKey = ScopeHandle("CategoryDetailsActivity")
    /**
     * Read lazily on first use; requireNotNull throws IllegalArgumentException if the intent lacks
     * the ARG_SCOPE extra.
     */
    val dependencies by lazy {
        requireNotNull(intent.getParcelableExtra<ScopeDescriptor>(ARG_SCOPE))
    }
    /**
     * Throws IllegalArgumentException when the ARG_CATEGORY extra is missing.
     */
    val category by lazy {
        requireNotNull(intent.getParcelableExtra<Category>(ARG_CATEGORY))
    }
    /**
     * Reaches clipState, so reading this before scope is assigned fails.
     */
    val stateHolder by lazy { clipState.stateHolder }
    private val themeDelegate by lazy { appearance }
    val colorScheme by lazy { appearance.colors }

    /**
     * Assigned in onCreate from scopeManager.createRequest; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scope: Scope

    /**
     * The factory is built from scope on first access, so clipState is usable only after scope is
     * assigned.
     */
    val clipState: ClipStateOwner by viewModels(
        factoryProducer = {
            (scope as ScopeComponent).viewModelFactory()
        })
    /** The follow state of the opening clip's category (built once [clipState] has read the clip). */
    internal val viewModel: ClipFollowViewModel2 by viewModels(factoryProducer = FactoryLambda(this, 0) as () -> ViewModelProvider.Factory)

    lateinit var binding: StorytellerActivityCategoryDetailsBinding
    private lateinit var scopeManager: AdsClient
    private lateinit var navigator: ClipScopeManager
    lateinit var clipFollowViewModelFactory: ActionMarker

    // Resolved again on every access from the current scope
    val appearance: UiTheme
        get() = (scope as ScopeComponent).themeService().resolveTheme(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // These two fields are set before super.onCreate, so they already hold values while the
        // superclass and any restored fragments are created.
        val appComponent = n_2.c()
        navigator = appComponent.clipScopeManagerProvider.get()
        clipFollowViewModelFactory = appComponent.actionMarkerFactory.instance

        super.onCreate(savedInstanceState)
        // Phones are locked to portrait, tablets may rotate
        val isTabletConfig = application.resources.getBoolean(R.bool.storyteller_isTablet)
        // Only non-tablet configurations are pinned to user portrait.
        if (!isTabletConfig) {
            requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        }
        scopeManager = n_2.c().datasourceManager
        // Everything below that touches clipState or appearance depends on this assignment.
        scope = scopeManager.createRequest(dependencies, scopeKey)
        binding = StorytellerActivityCategoryDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // After recreation, super.onCreate has already restored fragments. If the first one is a
        // CategoryDetailsFragment it is kept; otherwise every fragment is removed and a new one is
        // added synchronously.
        val fragment = supportFragmentManager.fragments.firstOrNull()
        val hasViewer = fragment is CategoryDetailsFragment

        if (!hasViewer) {
            // Replace whatever was restored with a fresh details fragment
            supportFragmentManager.commitNow(allowStateLoss = true) {
                supportFragmentManager.fragments.forEach { f ->
                    remove(f)
                }
                add(
                    binding.storytellerFragmentContainerView.id,
                    CategoryDetailsFragment.create(dependencies, category),
                )
            }
        }

        val scrollCaptureSystemGestureView = binding.root
        val windowInsetsControllerCompat =
            WindowInsetsControllerCompat(window, scrollCaptureSystemGestureView)

        // A non-dark theme gets dark status bar icons over the transparent bar.
        windowInsetsControllerCompat.isAppearanceLightStatusBars = !appearance.isDark
        window.statusBarColor = Color.TRANSPARENT

        // Captured once, since each appearance read resolves the theme again.
        val theme = appearance
        val isDark = theme.isDark
        val colors = theme.colors

        // For example, a dark theme gives a colors.black background with colors.white text, and a
        // light theme gives the reverse.
        val backgroundColor =
            (if (isDark) colors.black else colors.white).value
        val textColor = (if (isDark) colors.white else colors.black).value

        window.setBackgroundDrawable(ColorDrawable(backgroundColor))
        binding.root.setBackgroundColor(backgroundColor)

        val toolbar = binding.toolbar
        toolbar.navigationIcon?.setTint(textColor)
        toolbar.setTitleTextColor(textColor)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            finish()
        }

        val cat = category
        val title = cat.displayTitle
        binding.toolbarTitle.text = title

        // The border colour resource follows the same dark or light choice as the background.
        val resource =
            if (theme.isDark) R.color.storyteller_categories_bottom_border_dark else R.color.storyteller_categories_bottom_border_light
        val borderColor = ResourcesCompat.getColor(
            binding.bottomBorder.resources,
            resource,
            binding.bottomBorder.context?.theme,
        )
        binding.bottomBorder.setBackgroundColor(borderColor)

        // Each emitted value goes to clipState.onClipsChanged until lifecycleScope is cancelled
        // when the activity is destroyed.
        n_2.c().clipEventsProvider.get().events
            .onEach { clipState.onClipsChanged(it) }
            .launchIn(lifecycleScope)
        lifecycleScope.launch {
            clipState.load()
        }
        lifecycleScope.launch(block = RepeatOnStartedLambda(this))
        // Dismiss events are handled by ActivityFinisher for as long as lifecycleScope is active.
        n_2.c().dismissScreenFlowProvider.get().events.onEach(ActivityFinisher(this)).launchIn(lifecycleScope)
        gestureDetector =
            GestureDetector(this, ActivityGestureListener(this))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The safe call skips gesture detection while gestureDetector is null; the event still
        // reaches super either way.
        gestureDetector?.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        super.onActivityReenter(resultCode, data)
        Storyteller.activityReentered(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy with the key used at creation.
        scopeManager.isEligible(scopeKey)
    }

    companion object {
        /**
         * Intent extra keys that callers must fill, because the lazy reads above require both
         * extras.
         */
        internal const val ARG_SCOPE = "ARG_SCOPE_ID"
        internal const val ARG_CATEGORY = "ARG_CATEGORY_DETAILS"
    }
}
