package app.core

import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale

/** The languages the app offers, by their language code. */
enum class SupportedLanguage(val code: String) {
    POLISH("pl"),
    ENGLISH("en"),
    UKRAINIAN("uk"),
    RUSSIAN("ru"),
}

/**
 * The app's current language: the application locale chosen through AppCompatDelegate, else the
 * system language, when the app offers it; Polish otherwise.
 */
fun currentLanguage(): SupportedLanguage {
    val tag = AppCompatDelegate.getApplicationLocales()[0]?.language ?: Locale.getDefault().language
    return SupportedLanguage.values().firstOrNull { it.code == tag } ?: SupportedLanguage.POLISH
}
