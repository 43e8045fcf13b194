package app.consent

import userdata.Profile

/** The stored profile whose newsletter consents the screen shows; null until one is loaded. */
data class NewsletterConsentState(
    val isLoading: Boolean = false,
    val profile: Profile? = null,
)
