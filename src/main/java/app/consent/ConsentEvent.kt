package app.consent

/** A newsletter switch on the consent screen turned on or off. */
sealed class ConsentEvent {
    data class EmailConsentChanged(val checked: Boolean) : ConsentEvent()
    data class SmsConsentChanged(val checked: Boolean) : ConsentEvent()
}
