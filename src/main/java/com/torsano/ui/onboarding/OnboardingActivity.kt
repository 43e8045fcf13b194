/*
 * Shows an onboarding screen that explains the viewer gestures and styles it from a theme resolved
 * once at creation. onCreate injects dependencies, inflates the binding, widens the window on
 * phones, then paints the titles, subtitles, start button and four gesture icons from that one
 * theme. A lazily created view model exposes a state that is observed only between onStart and
 * onStop, through a single shared observer.
 */
package com.torsano.ui.onboarding

import android.os.Bundle
import android.support.v4.media.applyFont
import android.support.v4.media.applyTextCase
import android.support.v4.media.setStorytellerDrawable
import android.view.ViewGroup
import androidx.datastore.preferences.protobuf.prepareContentViewForDisplayCutout
import androidx.datastore.preferences.protobuf.storytellerComponent
import androidx.lifecycle.ViewModelLazy
import com.valtalia.app.R
import app.storyteller3.ScreenBase
import app.storyteller3.dipToPixelsInt
import app.storyteller3.isTabletCheck
import app.storyteller.databinding.StorytellerRowBinding
import javax.inject.Inject
import listeners.BackButtonClickListener
import app.storyteller.viewer.AdsClient
import app.storyteller.viewer.ScopeId
import onboarding2.ButtonInitializer
import onboarding2.OnboardingEventObserver
import theme.ThemeProvider
import onboarding2.ContentViewInitializer
import onboarding2.GestureInitializer
import onboarding2.OnboardingNavigator
import onboarding2.OnboardingViewModel
import onboarding2.OnboardingViewModelProvider
import onboarding2.ResourcesInitializer
import onboarding2.ThemeBuilderProvider
import onboarding2.ThemeProviderInitializer
import onboarding2.ViewModelFactoryProvider
import onboarding2.ViewModelStoreProvider

open class OnboardingActivity : ScreenBase(R.layout.storyteller_fragment_onboarding) {

  @Inject
  internal lateinit var viewModelFactory: OnboardingNavigator

  /**
   * Assigned in onCreate right after super.onCreate, and every view reference in this class goes
   * through it.
   */
  lateinit var binding: StorytellerRowBinding

  val contentView = lazy(ContentViewInitializer(this))
    /**
     * Built on first access, which in this class happens in onStart, from the three producers
     * passed to ViewModelLazy.
     */
    internal val viewModel by ViewModelLazy(
      OnboardingViewModel::class,
      ViewModelStoreProvider(this),
      OnboardingViewModelProvider(this),
      ViewModelFactoryProvider(this)
    )
    /**
     * Kept as one lazy instance so onStop removes exactly the observer object that onStart
     * registered.
     */
    private val stateObserver by lazy { ButtonInitializer(this, 0)() as OnboardingEventObserver }
    val resourcesLazy = lazy { ResourcesInitializer(this, 0)() as ScopeId }
    val adsClientLazy = lazy { ThemeBuilderProvider.invoke() as AdsClient }
    val gestureLazy = lazy(GestureInitializer(this, 0))
    /**
     * Read only in onCreate, where its first value resolves the theme for the whole screen.
     */
    private val themeProviderLazy = lazy { ThemeProviderInitializer(this, 0)() as ThemeProvider }


  companion object {}

  override fun onCreate(savedInstanceState: Bundle?) {
      // Injection runs before super.onCreate so that viewModelFactory is already set when the base class
      // starts its own lifecycle work.
      storytellerComponent().inject(this)
      overridePendingTransition(R.anim.storyteller_slide_up, -1)

    super.onCreate(savedInstanceState)
    // Must be set before the content block below, since binding is lateinit and every later view
    // access reads it.
    binding = StorytellerRowBinding.inflate(layoutInflater)
    setContentView(binding.root)
    prepareContentViewForDisplayCutout(this, binding.root)
      // On phones the onboarding fills the whole window
      if (!isTabletCheck()) {
          window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      }
        binding.content.let { content ->
            content.storytellerOnboardingStartBtn.setOnClickListener(BackButtonClickListener(this))

            val theme =
                themeProviderLazy.value.resolve(this)
            val instruction = theme.instructions
            content.root.setBackgroundColor(instruction.backgroundColor)

            val tittlesList = listOf(
                content.storytellerOnboardingTitleView,
                content.storytellerOnboardingBackGestureTitleView,
                content.storytellerOnboardingForwardGestureTitleView,
                content.storytellerOnboardingMoveGestureTitleView,
                content.storytellerOnboardingPauseGestureTitleView
            ).asIterable()

            val subTitlesList = listOf(
                content.storytellerOnboardingSubTitleView,
                content.storytellerOnboardingBackGestureSubTitleView,
                content.storytellerOnboardingForwardGestureSubTitleView,
                content.storytellerOnboardingMoveGestureSubTitleView,
                content.storytellerOnboardingPauseGestureSubTitleView
            ).asIterable()

            val font = theme.font

            // Titles take headingColor and subtitles take subheadingColor, and both groups share
            // the theme font.
            tittlesList.forEach {
                it.setTextColor(instruction.headingColor)
                applyFont(it, font)
            }

            subTitlesList.forEach { it ->
                it.setTextColor(instruction.subheadingColor)
                applyFont(it, font)
            }

            listOf(
                content.storytellerOnboardingTitleView,
                content.storytellerOnboardingBackGestureTitleView,
                content.storytellerOnboardingForwardGestureTitleView,
                content.storytellerOnboardingMoveGestureTitleView,
                content.storytellerOnboardingPauseGestureTitleView,
                content.storytellerOnboardingSubTitleView,
                content.storytellerOnboardingBackGestureSubTitleView,
                content.storytellerOnboardingForwardGestureSubTitleView,
                content.storytellerOnboardingMoveGestureSubTitleView,
                content.storytellerOnboardingPauseGestureSubTitleView,
                content.storytellerOnboardingStartBtn
            ).asIterable().forEach {
                applyFont(it, font)
            }

            val buttons = theme.buttons
            // The theme radius is in dp; dipToPixelsInt turns it into whole pixels, and toFloat
            // matches the Float radius property of the container.
            val cornerRadiusPx =
                buttons.cornerRadius.dipToPixelsInt(this).toFloat()

            val button = instruction.button
            val backgroundColor = button.backgroundColor
            val startBtn = content.storytellerOnboardingStartBtn
            val buttonContainer = content.storytellerOnboardingStartBtnContainer
            // The rounding is applied to the container, while the button itself only gets a flat
            // background color.
            buttonContainer.apply {
                radius = cornerRadiusPx
            }

            // The button colors come from instruction.button, but the text case and corner radius
            // come from the theme-wide buttons settings.
            startBtn.run {
                applyFont(this, font)
                setBackgroundColor(backgroundColor)
                setTextColor(button.textColor)
                applyTextCase(buttons.textCase)
            }

            val icons = theme.instructions.icons

            // Only the four gesture rows get icons; the intro title and subtitle have none.
            content.storytellerOnboardingBackGestureIconView.setStorytellerDrawable(icons.backIcon)
            content.storytellerOnboardingForwardGestureIconView.setStorytellerDrawable(icons.forwardIcon)
            content.storytellerOnboardingMoveGestureIconView.setStorytellerDrawable(icons.moveIcon)
            content.storytellerOnboardingPauseGestureIconView.setStorytellerDrawable(icons.pauseIcon)
        }
    }

  override fun onStart() {
    super.onStart()
      // Observing with this activity as owner ties delivery to the started lifecycle, so updates
      // arrive only while the screen is started.
      viewModel.state.observe(this, stateObserver)
  }

  override fun onStop() {
    super.onStop()
      // Mirrors onStart so the registration does not outlive the stop, and the next onStart
      // attaches the same observer again.
      viewModel.state.removeObserver(stateObserver)
  }
}
