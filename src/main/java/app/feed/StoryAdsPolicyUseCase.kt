/*
 * Groups settings, ad fetching and eligibility checks for stories; unlike PageAdsPolicyUseCase it
 * declares no methods.
 */
package app.feed

import app.settings.SettingsRepository

internal class StoryAdsPolicyUseCase(
    val settingsRepository: SettingsRepository,
    private val getNoAdUseCase: EmptyHolderAlt,
    val getAdsBetweenStoriesUseCase: GetAdsBetweenStoriesUseCase,
    val shouldRequestAdForStoryUseCase: ShouldRequestAdForStoryUseCase,
)
