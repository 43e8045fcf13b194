package app.feed

import app.settings.SettingsRepository

/**
 * Holds only settings and the page ad helper use cases; no behaviour is defined here.
 */
internal class PageAdsPolicyUseCase(
    private val settingsRepository: SettingsRepository,
    private val getNoAdUseCase: EmptyHolderAlt,
    private val getAdsBetweenPagesUseCase: GetAdsBetweenPagesUseCase,
    private val shouldRequestAdForPageUseCase: ShouldRequestAdForPageUseCase,
)
