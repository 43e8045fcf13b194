package app.cydera

/**
 * What is wrong with the Big Family Card number the user entered, if anything.
 */
enum class CardType {
    NONE,
    INCORRECT_NUMBER,
    CARD_ALREADY_USED_BY_SOMEONE_ELSE,
}
