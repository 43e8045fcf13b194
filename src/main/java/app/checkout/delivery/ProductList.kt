/*
 * Renders a compact row of up to four product thumbnails for an order, then a "+N" tile when more
 * products exist, with caller-supplied content placed above the row. Order.mapProducts turns an
 * order's items into the ProductsRowItem values the row consumes. Age-restricted items are drawn
 * blurred and clickable until the age-verification state becomes a DismissAction.
 */
package app.checkout.delivery

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.valtalia.app.R
import order.Order
import app.theme.AppFontFamily
import app.blur.BlurredImage
import app.actions.DismissAction
import app.actions.UiAction

@Composable
fun ProductList(
    products: List<ProductsRowItem>,
    ageVerificationState: UiAction,
    modifier: Modifier = Modifier,
    onAlcoholImageClicked: () -> Unit,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // take(4) returns the whole list when it holds fewer than four products, so an empty list
    // gives an empty row.
    val displayedProducts = products.take(4)
    // Goes negative for short lists, e.g. two products give -2, which the check below hides; seven
    // products show four thumbnails and a tile with the count 3.
    val extraProductsCount = products.size - 4

    Column(modifier = modifier) {
        // Called before the Row, so caller content always sits above the thumbnails.
        content()

        Row(
            modifier = Modifier.fillMaxWidth(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            displayedProducts.forEach { item ->
                // Age-restricted images stay blurred until the age verification is dismissed
                if (item.verifyAge && ageVerificationState !is DismissAction) {
                    BlurredImage(
                        modifier = Modifier.size(46.dp).clip(RoundedCornerShape(6.dp)).clickable {
                            // Only the blurred image is clickable; the unblurred AsyncImage below
                            // has no click handler.
                            onAlcoholImageClicked()
                        },
                        imageUrl = item.image,
                        request = ImageRequest.Builder(LocalContext.current)
                            .placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder)
                            .build(),
                        contentScale = ContentScale.Fit,
                    )
                } else {
                    AsyncImage(
                        model = item.image,
                        contentDescription = null,
                        modifier = Modifier.size(46.dp).clip(RoundedCornerShape(6.dp)),
                        placeholder = painterResource(R.drawable.ic_placeholder),
                        error = painterResource(R.drawable.ic_placeholder),
                        contentScale = ContentScale.Fit,
                    )
                }
                // Added after every thumbnail, including the last, so the "+N" tile keeps the same
                // 10dp gap.
                Spacer(modifier = Modifier.width(10.dp))
            }

            if (extraProductsCount > 0) {
                // Same 46dp size and 6dp rounded clip as the thumbnails, so the tile lines up with
                // them.
                Box(
                    modifier = Modifier.size(46.dp).clip(RoundedCornerShape(6.dp))
                        .background(Color(0xFFFAFAFA), RectangleShape),
                ) {
                    // The hidden count is passed as the format argument of the string resource.
                    Text(
                        text = stringResource(R.string.order_list_plus_count, extraProductsCount),
                        modifier = Modifier.align(Alignment.Center),
                        color = Color(0xFF8B8B8B),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFontFamily,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

/**
 * A null items list yields an empty list; an item without a product maps to an empty image path
 * and verifyAge false, so it is never blurred.
 */
fun Order.mapProducts(): List<ProductsRowItem> = items?.map {
    ProductsRowItem(
        image = it.product?.imagePath ?: "",
        verifyAge = it.product?.verifyAge ?: false
    )
} ?: emptyList()
