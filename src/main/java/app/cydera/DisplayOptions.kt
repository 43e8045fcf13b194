package app.cydera

/**
 * Which parts of the CydeRa (big family card) section are drawn: the discounts header, the card
 * icon, the description line and the save button.
 */
data class DisplayOptions(
    val showDiscountsHeader: Boolean,
    val showIcon: Boolean,
    val showDescription: Boolean,
    val showSaveButton: Boolean
)
