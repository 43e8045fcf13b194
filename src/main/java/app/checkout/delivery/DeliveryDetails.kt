/*
 * Shows the checkout delivery section: a heading, the customer's name, the address lines and, when
 * present, a delivery-instructions block. Order.toDeliveryDetailsState builds the state these
 * composables read. The children are emitted without a wrapping layout, so the caller's container
 * arranges them.
 */
package app.checkout.delivery

import delivery.address.toDisplayable
import app.ui.search.StyledText
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import order.Order
import app.theme.AppFontFamily as appFontFamily

@Composable
fun DeliveryDetailsContent(state: DeliveryDetailsState) {

    StyledText(
        text = stringResource(R.string.checkout_delivery_address)
    )

    Spacer(modifier = Modifier.height(10.dp))

    Text(
        text = state.name,
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal,
        color = Color(0xFF606060),
        fontFamily = appFontFamily
    )

    Spacer(modifier = Modifier.height(4.dp))

    // A non-null title wins. Otherwise a virtual address shows the pin placeholder and anything
    // else shows the unknown placeholder, including a null address, since null == true is false.
    Text(
        text = state.address?.title ?: if (state.address?.isVirtual == true)
            stringResource(R.string.address_pin_placeholder)
        else
            stringResource(R.string.address_unknown_placeholder),
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal,
        color = Color(0xFF606060),
        fontFamily = appFontFamily
    )

    // The spacer sits inside the block, so no gap is left when the address or its subtitle is
    // null.
    state.address?.subtitle?.also {

        Spacer(modifier = Modifier.height(4.dp))

        Text(
            text = it,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            color = Color(0xFF606060),
            fontFamily = appFontFamily
        )

    }

    // The whole section, heading included, is skipped only on null. An empty string still shows
    // the heading.
    state.deliveryInstructions?.also { deliveryInstructions ->

        Spacer(modifier = Modifier.height(21.dp))

        StyledText(
            text = stringResource(R.string.all_delivery_instructions)
        )

        Spacer(modifier = Modifier.height(10.dp))

        Text(
            text = deliveryInstructions,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            color = Color(0xFF606060),
            fontFamily = appFontFamily
        )

    }
}

/**
 * Missing name parts become empty and trim drops the leftover space, so "Ana" plus null gives
 * "Ana" and both null give "".
 */
fun Order.toDeliveryDetailsState() = DeliveryDetailsState(
    name = "${customer?.firstname ?: ""} ${customer?.lastname ?: ""}".trim(),
    address = address?.toDisplayable(),
    silentDelivery = silentDelivery,
    deliveryInstructions = comment
)
