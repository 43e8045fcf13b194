/*
 * Draws the orders screen with Jetpack Compose: OrderListContent shows a top bar over an
 * empty-state message or a lazy list, and OrderDetails renders one order row. Callbacks pass down
 * unchanged: onOrderSelected gets SearchOptions events, while onError gets BaseModel values,
 * including the route sent when a row is tapped. No state is held here; everything is read from
 * OrderListState and Order on each recomposition.
 */
package app.orders.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.orders.OrderListState
import app.orders.SearchOptions
import com.valtalia.app.R
import app.core.PriceFormatter
import app.core.withCurrentLocale
import order.Order
import app.theme.AppFontFamily
import ui.TextMuted
import app.theme.TextPrimary
import app.theme.TextSecondary
import org.joda.time.format.DateTimeFormat
import app.search3.TopBar
import app.checkout.delivery.ProductList
import app.checkout.delivery.mapProducts
import app.actions.UiAction
import app.base.BaseModel
import app.order4.OrderStatus
import app.order4.toOrderStatus
import app.base.BaseModel.DefaultInstance

/**
 * Centred empty-state view; the 130dp bottom padding shifts the icon and title above the true
 * vertical centre.
 */
@Composable
internal fun EmptyOrderListScreen() {
    Column(
        modifier = Modifier.fillMaxSize().padding(bottom = 130.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Image(
            painter = painterResource(id = R.drawable.icn_orders),
            contentDescription = null,
            modifier = Modifier.padding(bottom = 12.dp),
        )
        Text(
            text = stringResource(id = R.string.order_list_empty_screen_title),
            color = TextMuted,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontFamily,
        )
    }
}

/**
 * Every parameter has a default, so it can be called with no arguments, and the no-op lambdas then
 * swallow all clicks.
 */
@Composable
fun OrderListContent(
    state: OrderListState = OrderListState(),
    onOrderSelected: (SearchOptions) -> Unit = NoOpOrderClickLambda.instance,
    onError: (BaseModel) -> Unit = NoOpErrorClickLambda.instance,
) {
    // The top bar's back click is not a separate parameter; it is forwarded through onError with
    // DefaultInstance.
    Scaffold(
        modifier = Modifier.fillMaxSize().background(Color.White),
        topBar = {
            TopBar(
                title = stringResource(id = R.string.drawer_orders),
                onBackClick = { onError(DefaultInstance) },
            )
        },
    ) { padding ->
        if (state.orders.isEmpty()) {
            // Chosen only when state.orders is empty, and drawn without the Scaffold content
            // padding.
            EmptyOrderListScreen()
        } else {
            // Rows come from SearchListContent, built from the same state and callbacks; the
            // Scaffold padding keeps them clear of the top bar.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().padding(padding),
                horizontalAlignment = Alignment.CenterHorizontally,
                content = SearchListContent(state, onOrderSelected, onError),
            )
        }
    }
}


@Composable
internal fun OrderStatusBadge(status : OrderStatus) {
    // Each status maps to a label, a text colour and a background colour, destructured from a
    // Triple.
    val (text, contentColor, bgColor) = when (status) {
        // InProgress, Completed and Cancelled match by equality; TimedStatus matches by type
        // because it carries a time that goes into its label.
        OrderStatus.InProgress -> Triple(
            stringResource(id = R.string.order_in_progress_short),
            Color(0xFF8B8B8B),
            Color(0xFFFAFAFA)
        )

        is OrderStatus.TimedStatus -> Triple(
            stringResource(id = R.string.order_scheduled, status.time),
            Color(0xFFE75F13),
            Color(0xFFFDEFE4)
        )

        // For example, Completed yields the delivered label in green on a pale green background.
        OrderStatus.Completed -> Triple(
            stringResource(id = R.string.order_delivered_short),
            Color(0xFF099E7A),
            Color(0xFFE3FAEC)
        )

        OrderStatus.Cancelled -> Triple(
            stringResource(id = R.string.delivery_canceled_short),
            Color(0xFFE51D20),
            Color(0xFFF9E7E7)
        )

        else -> Triple("", Color.Unspecified, Color.Unspecified)
    }
    // Statuses without a branch get empty text and Unspecified colours, which leaves only the
    // padded rounded box.
    Box(modifier = Modifier.clip(RoundedCornerShape(10.dp)).background(bgColor)) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 7.dp, vertical = 4.dp),
            color = contentColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Renders one order as a tappable row, with details on the left and the total and status on the
 * right.
 */
@Composable
internal fun OrderDetails(
    order: Order,
    action: UiAction,
    onSelect: (SearchOptions) -> Unit,
    onError: (BaseModel) -> Unit,
) {
    // Tapping anywhere in the row runs OrderSelectedLambda, which sends
    // OrderRoute.WithId(order.id) to onError, not to onSelect.
    Row(
        modifier = Modifier
            .padding(horizontal = 18.dp, vertical = 12.dp)
            .clickable(onClick = OrderSelectedLambda(onError, order)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets this column take all the width left after the right-hand column measures
        // its content.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.order_details_order_no, order.id),
                color = TextPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamily,
            )

            // This is null when the order has no date, which skips the date Text below; otherwise
            // it shows day, abbreviated month, year and 24-hour time.
            val date = order.date?.let { date ->
                DateTimeFormat.forPattern("dd MMM yyyy, HH:mm").withCurrentLocale().print(date) ?: ""
            }

            if (date != null)
                Text(
                    text = date,
                    modifier = Modifier.padding(top = 2.dp),
                    color = TextSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontFamily,
                )

            // The product strip is skipped when items is null or empty.
            if (!order.items.isNullOrEmpty()) {
                // action is passed as the age verification state, and tapping an alcohol image
                // reports SearchOptions.ProductsClicked through onSelect.
                ProductList(
                    products = order.mapProducts(),
                    ageVerificationState = action,
                    onAlcoholImageClicked = {
                        onSelect(SearchOptions.ProductsClicked)
                    },
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth(),
                )
            }
        }

        Column(horizontalAlignment = Alignment.End) {
            // The total is formatted by PriceFormatter and then inserted into the currency string
            // resource.
            Text(
                text = stringResource(
                    id = R.string.all_pln_currency,
                    PriceFormatter.format(order.total),
                ),
                color = TextPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamily,
            )

            Spacer(modifier = Modifier.height(10.dp))

            OrderStatusBadge(status = order.toOrderStatus())
        }
    }
}
