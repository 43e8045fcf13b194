/*
 * Builds the navigation drawer as one scrolling list: a fixed set of app entries followed by extra
 * entries supplied by the caller. The login flag decides which fixed entries appear, and the
 * new-content state decides which rows show a dot. Every row reports its NavDrawerItem through a
 * single onClick, leaving navigation to the caller.
 */
package app.drawer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import tutorial.state.NewContentVisitedState
import ui.AppFonts
import ui.SearchDividerStyle

/**
 * The drawer's entries: the app's own screens (buy-it-again and orders only when logged in),
 * then the remote-config [items]. Deals and the recommendations game carry a dot until visited.
 */
@Composable
fun DrawerContent(
    isLoggedIn: Boolean,
    newContentVisitedState: NewContentVisitedState,
    items: List<NavDrawerItem.AdditionalNavDrawerItem>,
    modifier: Modifier = Modifier,
    onClick: (NavDrawerItem) -> Unit,
) {
    // The order here is the order on screen. The buy-it-again and orders entries are inserted in
    // place, so logging in or out shifts the later rows rather than appending at the end.
    val mainItems = buildList {
        add(NavDrawerItem.HomeItem)
        if (isLoggedIn) add(NavDrawerItem.CalneFenItem)
        add(NavDrawerItem.CouponsItem)
        add(NavDrawerItem.DealsItem)
        add(NavDrawerItem.StoriesItem)
        if (isLoggedIn) add(NavDrawerItem.OrdersItem)
        add(NavDrawerItem.TinderItem)
        add(NavDrawerItem.Faqtem)
        add(NavDrawerItem.HelpItem)
        add(NavDrawerItem.SettingsItem)
    }
    LazyColumn(modifier = modifier.fillMaxWidth()) {
        // Both visited flags are read on every recomposition, so a row's dot disappears as soon as
        // the caller passes a state with the matching flag set.
        items(mainItems) { item ->
            val isNew = (item == NavDrawerItem.DealsItem && !newContentVisitedState.dealsContentVisited) ||
                (item == NavDrawerItem.TinderItem && !newContentVisitedState.recommendationsTinderContentVisited)
            DrawerRow(
                label = stringResource(item.labelRes),
                icon = painterResource(item.iconRes),
                isNew = isNew,
                onClick = { onClick(item) },
            )
        }
        // Caller-supplied rows load their icon from item.icon with Coil; a null icon leaves an
        // empty slot, and these rows never show a dot.
        items(items) { item ->
            DrawerRow(
                label = item.title,
                icon = item.icon?.let { rememberAsyncImagePainter(it) },
                isNew = false,
                onClick = { onClick(item) },
            )
        }
    }
}

@Composable
private fun DrawerRow(label: String, icon: Painter?, isNew: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 24 dp box keeps every label at the same horizontal position whether or not an
        // icon is present.
        Box(modifier = Modifier.size(24.dp)) {
            if (icon != null) {
                Icon(painter = icon, contentDescription = null, tint = SearchDividerStyle.iconTint)
            }
        }
        Spacer(modifier = Modifier.size(16.dp))
        Text(
            text = label,
            color = SearchDividerStyle.textPrimary,
            fontSize = 16.sp,
            fontFamily = AppFonts.fontFamily,
        )
        // The 8 dp dot follows the label after an 8 dp gap.
        if (isNew) {
            Spacer(modifier = Modifier.size(8.dp))
            Box(modifier = Modifier.size(8.dp).background(SearchDividerStyle.promoColor, CircleShape))
        }
    }
}
