/*
 * Defines a sealed set of items-screen actions, so a when over them can be exhaustive: objects
 * take no data, and classes carry product or sort details.
 */
package app.shopping

import app.actions.Action
import app.analytics3.Outcome
import app.sort.SortOption

sealed class ItemsViewAction {
    object Refresh : ItemsViewAction()

    object Retry : ItemsViewAction()

    /** Dismisses the address-not-provided sheet. */
    object Close : ItemsViewAction()

    /** Asks for the page after the last one loaded. */
    object LoadNextPage : ItemsViewAction()

    class ItemSelected(
        val ean: String,
        val price: Float,
        val title: String,
        val sourceInfo: Outcome,
        val sortType: String,
    ) : ItemsViewAction()

    /**
     * Here sourceInfo is a plain constructor parameter rather than a property, so code handling
     * the action cannot read it.
     */
    class ItemOpened(
        val ean: String,
        val price: Float,
        val title: String,
        sourceInfo: Outcome,
    ) : ItemsViewAction()

    class SourceChanged(
        val source: Action
    ) : ItemsViewAction()

    class SortChanged(
        val sortType: SortOption,
    ) : ItemsViewAction()
}
