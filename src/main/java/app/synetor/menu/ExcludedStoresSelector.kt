package app.synetor.menu

import app.synetor.SyneTor

/**
 * Selects the identifier of a dark store.
 *
 * @param store The dark store to read the identifier from.
 * @return The identifier, or null when there is no store.
 */
object ExcludedStoresSelector {
    /**
     * Returns null both when the store is null and when its identifier is null.
     */
    operator fun invoke(store: SyneTor?): String? = store?.identifier
}
