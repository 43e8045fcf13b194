package app.nav

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.destinations.BasketScreen
import app.destinations.CouponsDestination
import app.destinations.DashboardDestination
import app.destinations.DealsDestination
import app.destinations.SearchDestination
import com.valtalia.app.R

/**
 * The tabs of the bottom navigation bar, left to right: search, basket, home (the round button in
 * the middle), coupons and deals. Each opens its screen's route; the screens pass the same route
 * as the selected one.
 */
sealed class BottomTab(val route: String, @DrawableRes val icon: Int, @StringRes val label: Int) {
    object Categories : BottomTab(SearchDestination.createRoute(""), R.drawable.ic_nav_search, R.string.bottom_nav_search)
    object Basket : BottomTab(BasketScreen.basketRoute, R.drawable.ic_nav_basket, R.string.bottom_nav_basket)
    object home : BottomTab(DashboardDestination.routeFor(false), R.drawable.ic_nav_home, R.string.drawer_home)
    object Account : BottomTab(CouponsDestination.createRoute(false), R.drawable.ic_gift, R.string.drawer_coupons)
    object Wishlist : BottomTab(DealsDestination.TITLE, R.drawable.ic_deals, R.string.deals_bottom_menu)
}
