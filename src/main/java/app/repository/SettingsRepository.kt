package app.repository

/**
 * The stories SDK's settings repository type (app/settings/SettingsRepository.kt); its callers
 * reach no member through it.
 */
interface SettingsRepository
