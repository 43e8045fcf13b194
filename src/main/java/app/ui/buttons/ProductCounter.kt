/*
 * Draws a product's cart control. While the quantity is zero it shows a round, clickable add pill
 * with a label and a plus icon; otherwise it hands off to a stepper that shows the count. The
 * caller owns the quantity through productState and both click callbacks, so the view switches
 * only when productState reports a new quantity. The add label shrinks its own text until it fits
 * on one line.
 */
package app.ui.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.processing2.ProductState
import app.theme.AddButtonColor
import app.theme.AppFontFamily
import app.theme.CounterTextColor
import app.cart.CartButtonAlignment
import app.stepper.ProductStepper

import com.valtalia.app.R

/**
 * The Float sizes are converted to dp. addLabelTextSize and addLabelPaddingX reach only the
 * stepper, as its button size and icon size.
 */
@Composable
fun ProductCounter(
    modifier: Modifier = Modifier,
    bestsellersDataSource: CartButtonAlignment = CartButtonAlignment.END,
    inventoryDataStore: Alignment = Alignment.CenterEnd,
    addLabelTextSize: Float = 48f,
    addLabelPaddingX: Float = 16f,
    addLabelPaddingY: Float = 14f,
    addLabelPaddingBottom: Float = 14f,
    addIconSize: Float = 26f,
    addLabelPaddingEnd: Float = 26f,
    productState: ProductState,
    onAddClick: () -> Unit,
    onSubtractClick: () -> Unit,
) {
    Box(
        modifier = modifier,
    ) {
        // Any nonzero quantity, negative ones included, takes the stepper branch.
        if (productState.quantity() == 0) {
            // Fifty percent corners make the ends fully round. Because clickable comes before
            // padding, the click area includes the padding, and the start padding comes from
            // addIconSize.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(AddButtonColor)
                    .clickable { onAddClick() }
                    .padding(
                        start = addIconSize.dp,
                        top = addLabelPaddingY.dp,
                        end = addLabelPaddingEnd.dp,
                        bottom = addLabelPaddingBottom.dp,
                    )
                    .align(inventoryDataStore),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // bestsellersDataSource only decides whether the plus icon sits before or after
                // the label, with a fixed 13 dp gap between them.
                when (bestsellersDataSource) {
                    CartButtonAlignment.START -> {
                        AddIcon()
                        Spacer(modifier = Modifier.width(13.dp))
                        AddLabel()
                    }
                    CartButtonAlignment.END -> {
                        AddLabel()
                        Spacer(modifier = Modifier.width(13.dp))
                        AddIcon()
                    }
                }
            }
        } else {
            // The stepper fills the box width, while the add pill wraps its content and is placed
            // by inventoryDataStore.
            ProductStepper(
                modifier = Modifier.fillMaxWidth(),
                count = productState.quantity(),
                productState = productState,
                onAddClick = onAddClick,
                onSubtractClick = onSubtractClick,
                textStyle = TextStyle(
                    color = CounterTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500,
                    fontFamily = AppFontFamily,
                    textAlign = TextAlign.Center,
                ),
                buttonSize = addLabelTextSize.dp,
                iconSize = addLabelPaddingX.dp,
            )
        }
    }
}

/**
 * The icon has no content description, so accessibility services rely on the label next to it.
 */
@Composable
fun AddIcon() {
    Icon(
        painter = painterResource(id = R.drawable.ic_add),
        contentDescription = null,
        modifier = Modifier.size(15.dp),
        tint = Color.White,
    )
}

@Composable
fun AddLabel() {
    // Scale factor for the label size. It starts at 1, survives recomposition and never grows
    // back, so a later, wider layout keeps the reduced size.
    val labelAlpha = remember { mutableStateOf(1f) }
    // The explicit fontSize takes precedence over the style's, so the drawn size is 15 sp times
    // the factor.
    Text(
        text = stringResource(R.string.all_add),
        color = Color.White,
        fontSize = 15.sp * labelAlpha.value,
        fontWeight = FontWeight.W500,
        fontFamily = AppFontFamily,
        lineHeight = 19.sp,
        overflow = TextOverflow.Visible,
        maxLines = 1,
        // Shrinks the style's font size while the label does not fit its width.
        onTextLayout = {
            if (it.didOverflowWidth) {
                // Each layout that overflows cuts the factor by a tenth and triggers another pass,
                // so 15 sp becomes 13.5 and then 12.15 until the text fits, with no lower limit.
                labelAlpha.value *= 0.9f
            }
        },
        style = MaterialTheme.typography.h6.copy(
            fontSize = MaterialTheme.typography.h6.fontSize * labelAlpha.value,
        ),
    )
}
