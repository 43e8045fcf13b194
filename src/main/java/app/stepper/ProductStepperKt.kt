/*
 * Draws a quantity stepper: a subtract button, the count, and an add button in one row. The
 * product state picks a ButtonState that colors the add button, and it decides whether subtract is
 * enabled. The caller owns the count and changes it through the two callbacks. For an InStock
 * state, pressing add shows a short toast instead of calling onAddClick. Every other state
 * forwards the press.
 */
package app.stepper

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import app.theme.AppFontFamily as appFontFamily
import ui.neutralColor
import ui.onNeutralColor
import ui.textColor
import app.processing2.ProductState
import app.processing2.ProductState.InStock
import app.processing2.ProductState.OutOfStock

@Composable
fun ProductStepper(
    modifier: Modifier = Modifier,
    count: Int,
    productState: ProductState,
    onAddClick: () -> Unit,
    onSubtractClick: () -> Unit,
    textStyle: TextStyle = TextStyle(
        color = textColor,
        fontWeight = FontWeight.Bold,
        fontSize = 14.sp,
        fontFamily = appFontFamily,
        textAlign = TextAlign.Center,
    ),
    buttonSize: Dp = 32.dp,
    iconSize: Dp = 14.dp,
) {
    // Read during composition, because the onClick lambda below runs outside composition and
    // cannot read composition locals itself.
    val context = LocalContext.current
    // InStock maps to one of two ButtonState values, chosen by isLimitReached. Every other state
    // maps to EXPANDED. The result only sets the add button's colors, through the extensions in
    // StepperColorsKt.
    val buttonState = when (productState) {
        is InStock -> if (productState.isLimitReached) ButtonState.OUT_OF_STOCK_EXPANDED_LIMITED else ButtonState.OUT_OF_STOCK_EXPANDED_NORMAL
        else       -> ButtonState.EXPANDED
    }
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // Subtract is disabled only for OutOfStock. It stays enabled at any count, zero included,
        // so onSubtractClick must guard its own lower bound.
        StepperButton(
            drawableRes = R.drawable.ic_subtract,
            containerColor = neutralColor,
            contentColor = onNeutralColor,
            enabled = productState !is OutOfStock,
            size = buttonSize,
            iconSize = iconSize,
            onClick = onSubtractClick,
        )
        // weight(1f) gives the count all the width left between the two fixed-size buttons.
        Text(
            count.toString(),
            Modifier.weight(1f).padding(horizontal = 2.dp),
            style = textStyle
        )
        // Add is always enabled, so a press in the InStock state still reaches this handler and
        // can show its toast.
        StepperButton(
            drawableRes = R.drawable.ic_add,
            containerColor = buttonState.containerColor(),
            contentColor = buttonState.contentColor(),
            enabled = true,
            size = buttonSize,
            iconSize = iconSize,
            onClick = {
                if (productState !is InStock) {
                    onAddClick()
                }
                if (productState is InStock) {
                    // isLimitReached picks the message: true shows the limit-reached text, false
                    // shows the no-longer-available text.
                    val isLimited = productState.isLimitReached
                    Toast.makeText(
                        context,
                        context.getString(
                            if (isLimited) R.string.products_limit_reached else R.string.products_no_available_anymore
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        )
    }
}

@Composable
fun StepperButton(
    drawableRes: Int,
    containerColor: Color,
    contentColor: Color,
    enabled: Boolean,
    size: Dp,
    iconSize: Dp,
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.clip(CircleShape).size(size).background(containerColor, CircleShape),
        enabled = enabled,
    ) {
        Icon(
            painter = painterResource(drawableRes),
            contentDescription = "",
            modifier = Modifier.size(iconSize),
            tint = contentColor
        )
    }
}
