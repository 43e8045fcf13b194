package errors

/** The server's translate keys for a rejected large-family card number (see app.cydera.mapErrorToState). */
enum class BigFamilyCardErrorCode {
    BIG_FAMILY_CARD_NUMBER_IS_INVALID,
    BIG_FAMILY_CARD_NUMBER_IS_ALREADY_USED,
}
