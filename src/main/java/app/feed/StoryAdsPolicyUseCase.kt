package app.feed

import app.settings.SettingsRepository

/**
 * Holds only settings and the ad helper use cases; no behaviour is defined here.
 */
internal class StoryAdsPolicyUseCase(
    private val settingsRepository: SettingsRepository,
    private val getNoAdUseCase: EmptyHolderAlt,
    private val getAdsBetweenStoriesUseCase: GetAdsBetweenStoriesUseCase,
    private val shouldRequestAdForStoryUseCase: ShouldRequestAdForStoryUseCase,
)
