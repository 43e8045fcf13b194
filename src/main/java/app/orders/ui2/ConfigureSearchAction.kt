/*
 * Callable action that hands a new SearchOptionsBuilder to the configure callback.
 */
package app.orders.ui2

import app.orders.SearchOptions

class ConfigureSearchAction(
    val configure: (SearchOptions) -> Unit,
) : () -> Unit {
    override fun invoke() {
        configure(SearchOptions.SearchOptionsBuilder())
    }
}
