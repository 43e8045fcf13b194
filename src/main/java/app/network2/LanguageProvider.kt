package app.network2

/**
 * The code of the app's current language; implemented by [app.core.RegionProvider].
 */
interface LanguageProvider {
    fun getLanguageCode(): String
}
