package app.orders

/**
 * What the order list reports to its view model: the last row was shown (load the next page),
 * the product images of an order were tapped, or the list was set up.
 */
sealed class SearchOptions {
    object DefaultInstance : SearchOptions()
    object ProductsClicked : SearchOptions()
    class SearchOptionsBuilder : SearchOptions()
}
