package contact

/**
 * Source of the shop's contact details, handed to the support dialog; each contact button loads
 * it before reporting which channel (see [ContactDetails]) the user picked.
 */
interface ContactRepository {
    fun load()
}
