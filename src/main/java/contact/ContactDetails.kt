package contact

/**
 * The support dialog's contact channels; the chosen one is reported by its name.
 */
enum class ContactDetails {
    EMAIL,
    PHONE,
}
