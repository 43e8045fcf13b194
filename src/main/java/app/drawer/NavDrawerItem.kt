/*
 * Defines the closed set of entries a navigation drawer can show: fixed entries that pair a route
 * string with a string resource label and a drawable resource icon, and entries described only by
 * a link, a title and an optional icon string. Each fixed entry is a singleton whose route is
 * computed from its destination object when that object is first accessed.
 */
package app.drawer

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.destinations.CalneFenDestination
import app.destinations.CouponsDestination
import app.destinations.DashboardDestination
import app.destinations.DealsDestination
import app.destinations.FaqDestination
import app.destinations.LatestDealsDestination
import app.destinations.OrderListDestination
import app.destinations.RecommendationsDestination
import app.destinations.SettingsDestination
import com.valtalia.app.R

sealed class NavDrawerItem {
    /**
     * Holds the route, label and icon a drawer row needs; being abstract, it is created only
     * through the singletons below or CustomNavItem.
     */
    abstract class MainNavItem(val route: String,
                               @StringRes val labelRes: Int,
                               @DrawableRes val iconRes: Int) : NavDrawerItem()

    /**
     * The route comes from the destination's own builder with false as its argument, so this entry
     * always targets that one form of the route.
     */
    object HomeItem : MainNavItem(
        route = DashboardDestination.routeFor(false),
        labelRes = R.string.drawer_home,
        iconRes = R.drawable.ic_nav_home
    )
    object CalneFenItem : MainNavItem(
        route = CalneFenDestination.ROUTE_NAME,
        labelRes = R.string.bottom_nav_buy_it_again_label,
        iconRes = R.drawable.ic_buy_it_again
    )
    object CouponsItem : MainNavItem(
        route = CouponsDestination.createRoute(false),
        labelRes = R.string.drawer_coupons,
        iconRes = R.drawable.ic_gift
    )
    object DealsItem : MainNavItem(
        route = DealsDestination.TITLE,
        labelRes = R.string.deals_bottom_menu,
        iconRes = R.drawable.ic_deals
    )
    object Faqtem : MainNavItem(
        route = FaqDestination.TITLE,
        labelRes = R.string.drawer_faq,
        iconRes = R.drawable.ic_faq
    )

    object HelpItem : MainNavItem(
        route = "",
        labelRes = R.string.drawer_help,
        iconRes = R.drawable.ic_help
    )

    object StoriesItem : MainNavItem(
        route = LatestDealsDestination.route,
        labelRes = R.string.side_menu_stories_heading,
        iconRes = R.drawable.ic_latest_deals
    )

    object OrdersItem : MainNavItem(
        route = OrderListDestination.route,
        labelRes = R.string.drawer_orders,
        iconRes = R.drawable.ic_orders
    )

    /**
     * Unlike the other entries, this route is assembled here by appending a /false path segment to
     * the destination's base route.
     */
    object TinderItem : MainNavItem(
        route = "${RecommendationsDestination.ROUTE}/false",
        labelRes = R.string.tinder_right_menu,
        iconRes = R.drawable.ic_fire_tinder
    )

    object SettingsItem : MainNavItem(
        route = SettingsDestination.route,
        labelRes = R.string.drawer_settings,
        iconRes = R.drawable.ic_settings
    )

    /**
     * Lets callers build entries with any route, label and icon beyond the fixed singletons; it
     * adds nothing to MainNavItem.
     */
    class CustomNavItem(route: String, labelRes: Int, iconRes: Int) : MainNavItem(route, labelRes, iconRes)

    /**
     * Uses plain strings and a nullable icon instead of resource ids and sits outside MainNavItem,
     * so code handling drawer items must treat it as a separate case.
     */
    data class AdditionalNavDrawerItem(
        val link: String,
        val title: String,
        val icon: String?
    ) : NavDrawerItem()
}
