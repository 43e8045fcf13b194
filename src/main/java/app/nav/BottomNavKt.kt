/*
 * Draws a five-slot bottom navigation bar: four icon-and-label tabs around a larger circular
 * button for the BottomTab.home route, which can carry a price badge. BottomNavBar turns the
 * current route, its flags and a BottomNavState into each child's disabled, hidden and highlighted
 * values. Each child then picks its own colours and opacity, and decides whether a tap navigates.
 * Nothing is stored between recompositions apart from the remembered interaction sources.
 */
package app.nav

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.valtalia.app.R
import app.core.PriceFormatter
import app.destinations.BasketScreen
import app.destinations.DashboardDestination
import ui.AppFonts as Fonts
import ui.SearchDividerStyle

@Composable
fun BottomNavHost(
    modifier: Modifier = Modifier,
    selectedRoute: String,
    navController: NavHostController,
    enabled: Boolean,
    price: Float?,
    disabled: Boolean = false,
    hidden: Boolean = false,
    highlighted: Boolean = false,
) {
    // The centre button is selected only on an exact route match, and its fill and tint then swap
    // between primary and surface.
    val tab = BottomTab.home
    val isSelected = selectedRoute == tab.route
    val labelColor = if (isSelected) SearchDividerStyle.surface else SearchDividerStyle.primary
    val bgColor = if (isSelected) SearchDividerStyle.primary else SearchDividerStyle.surface

    // Opacity drops to 0 when disabled or hidden, but only disabled stops the tap from navigating.
    // A hidden button still responds to touches.
    Box(
        modifier = modifier
            .alpha(if (!disabled && !hidden) 1f else 0f)
            .padding(vertical = 8.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false, radius = 30.dp),
            ) {
                // Tapping the button while it is selected does nothing unless enabled is true.
                if (!isSelected || enabled) {
                    if (!disabled) {
                        // When highlighted is true, the route is pushed with default options.
                        // Otherwise NavigateLambda pops back to the dashboard route and launches
                        // single-top, so repeated taps do not stack copies.
                        if (highlighted) {
                            navController.navigate(tab.route)
                        } else {
                            navController.navigate(tab.route, NavigateLambda)
                        }
                    }
                }
            },
    ) {
        // Padding is applied after size, so the icon is drawn in the inner 29 dp of the 75 dp
        // circle (75 − 2 × 23).
        Icon(
            painter = painterResource(tab.icon),
            contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .size(75.dp)
                .background(bgColor)
                .border(5.dp, SearchDividerStyle.accent, CircleShape)
                .align(Alignment.Center)
                .padding(23.dp),
            tint = labelColor,
        )
        // The badge is shown only when a price is given and the basket screen is not the current
        // route.
        if (price != null && selectedRoute != BasketScreen.route) {
            PriceLabel(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(top = 10.dp),
                price = price,
            )
        }
    }
}

/**
 * Passes the price through formatPrice and then stripZeroDecimals, and inserts the result as the
 * format argument of R.string.all_pln_currency. The text is drawn as a single-line pill.
 */
@Composable
fun PriceLabel(
    modifier: Modifier,
    price: Float?,
) {
    val formatted = stringResource(
        R.string.all_pln_currency,
        PriceFormatter.stripZeroDecimals(PriceFormatter.formatPrice(price)),
    )
    Text(
        text = formatted,
        modifier = modifier
            .offset(x = 1.dp)
            .background(SearchDividerStyle.primary, RoundedCornerShape(10.dp))
            .padding(horizontal = 6.dp, vertical = 1.dp),
        color = SearchDividerStyle.surface,
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = MaterialTheme.typography.button.copy(
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = Fonts.main,
            letterSpacing = 0.sp,
        ),
    )
}

@Composable
fun NavTab(
    modifier: Modifier = Modifier,
    tab: BottomTab,
    selectedRoute: String,
    enabled: Boolean,
    navController: NavHostController,
    disabled: Boolean = false,
    hidden: Boolean = false,
    highlighted: Boolean = false,
) {
    // A tab is selected only when its route matches and it is neither hidden nor highlighted. This
    // turns off both the selected styling and the re-tap guard in those modes.
    val isSelected = tab.route == selectedRoute && !hidden && !highlighted
    // The styles are checked in the order disabled, selected, idle, so a disabled tab never shows
    // selected colours.
    val labelColor = if (disabled) {
        SearchDividerStyle.surface
    } else if (isSelected) {
        SearchDividerStyle.primary
    } else {
        SearchDividerStyle.inactive
    }
    val iconBackground = if (disabled) {
        Color.Transparent
    } else if (isSelected) {
        SearchDividerStyle.selectedBackground
    } else {
        SearchDividerStyle.surface
    }
    // && binds tighter than ||, so this reads (hidden && !disabled) || highlighted. For example,
    // hidden=true, disabled=true, highlighted=false gives 1f: the tab stays visible.
    val alpha = if (hidden && !disabled || highlighted) 0f else 1f
    Column(
        modifier = modifier
            .alpha(alpha)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false, radius = 30.dp),
            ) {
                // Only hidden blocks the tap. Disabled and highlighted tabs still navigate when
                // pressed.
                if (!isSelected || enabled) {
                    if (!hidden) {
                        val route = tab.route
                        // The dashboard is reached by popping down to its existing entry without
                        // removing it. Other routes are pushed with NavigateCopyLambda.
                        if (route == DashboardDestination.routeFor(false)) {
                            navController.popBackStack(DashboardDestination.routeFor(false), inclusive = false)
                        } else {
                            navController.navigate(route, NavigateCopyLambda)
                        }
                    }
                }
            }
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(tab.icon),
            contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .size(34.dp)
                .background(iconBackground)
                .padding(6.dp),
            tint = labelColor,
        )
        Text(
            text = stringResource(tab.label),
            color = labelColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = Fonts.main,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
fun BottomNavBar(
    selectedRoute: String,
    navController: NavHostController,
    enabled: Boolean = false,
    price: Float?,
    disabled: Boolean = false,
    state: BottomNavState = BottomNavState.NONE,
    hidden: Boolean = false,
) {
    // Any state other than NONE makes the background transparent and sets every tab's hidden flag,
    // so the tabs lose their selected look and ignore taps.
    val isHighlighted = state !== BottomNavState.NONE
    val bgColor = if (isHighlighted || disabled) Color.Transparent else SearchDividerStyle.surface
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(bgColor),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The bar's disabled flag becomes each tab's highlighted flag. This fades the tab to alpha
        // 0 but leaves its tap handler active.
        NavTab(
            modifier = Modifier.weight(1f),
            tab = BottomTab.Categories,
            selectedRoute = selectedRoute,
            enabled = enabled,
            navController = navController,
            disabled = false,
            hidden = isHighlighted,
            highlighted = disabled,
        )
        // In state SECOND this tab is disabled as well as hidden, so it stays fully opaque with
        // the surface tint while the other tabs fade, unless the bar itself is disabled.
        NavTab(
            modifier = Modifier.weight(1f),
            tab = BottomTab.Basket,
            selectedRoute = selectedRoute,
            enabled = enabled,
            navController = navController,
            disabled = state === BottomNavState.SECOND,
            hidden = isHighlighted,
            highlighted = disabled,
        )
        // The flags are rotated here. A non-NONE state makes the button transparent and inert. The
        // bar's disabled flag only makes it transparent. The bar's hidden flag makes taps push the
        // home route with default options.
        BottomNavHost(
            modifier = Modifier.weight(1f),
            selectedRoute = selectedRoute,
            navController = navController,
            enabled = enabled,
            price = price,
            disabled = isHighlighted,
            hidden = disabled,
            highlighted = hidden,
        )
        // This works like the Basket slot, but is triggered by state FOURTH.
        NavTab(
            modifier = Modifier.weight(1f),
            tab = BottomTab.Account,
            selectedRoute = selectedRoute,
            enabled = enabled,
            navController = navController,
            disabled = state === BottomNavState.FOURTH,
            hidden = isHighlighted,
            highlighted = disabled,
        )
        NavTab(
            modifier = Modifier.weight(1f),
            tab = BottomTab.Wishlist,
            selectedRoute = selectedRoute,
            enabled = enabled,
            navController = navController,
            disabled = false,
            hidden = isHighlighted,
            highlighted = disabled,
        )
    }
}
