/*
 * Renders a pill-shaped quantity stepper for a product. StockEditor maps the ProductState to a
 * ButtonState, which picks animated colors and decides whether the subtract control and count
 * appear beside the add control, which is always shown. StockEditControls draws each 32dp circular
 * control, StockCountText draws the centered count and StockLabel draws the tinted 14dp icon. Taps
 * call onSubtractClick or onAddClick only after state checks, and InStock shows a toast instead of
 * adding.
 */
package app.stepper

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.widget.Toast
import app.processing2.ProductState
import app.ui.progress.ProgressIndicator
import com.valtalia.app.R
import ui.AppFonts

@Composable
internal fun StockEditControls(color: Color, modifier: Modifier, content: @Composable BoxScope.() -> Unit) {
    // The caller's modifier is applied before the clip, so its alignment and click handling wrap
    // the 32dp circle; the content is centered inside it.
    Box(modifier = modifier.clip(CircleShape).background(color, RectangleShape).size(32.dp)) {
        Box(modifier = Modifier.align(Alignment.Center)) { content() }
    }
}

@Composable
internal fun StockCountText(count: Int,
                            modifier: Modifier = Modifier,
                            color: Color = Color.Black) =
    Box(modifier = modifier.fillMaxWidth(fraction = 1.0f)) {
        Text(modifier = Modifier.align(Alignment.Center),
            text = count.toString(),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium.copy(color = color,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.fontFamily,
                letterSpacing = 0.0.sp))
    }

@Composable
fun StockEditor(onAddClick: () -> Unit, productState: ProductState, onSubtractClick: () -> Unit, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // LimitedStock shows the expanded stepper, InStock shows an expanded variant chosen by
    // isLimited, OutOfStock shows the idle add button and BackOrdered shows a loading spinner.
    val ps: ButtonState = when (productState) {
        is ProductState.LimitedStock -> ButtonState.EXPANDED
        is ProductState.InStock      -> {
            if (productState.isLimited) ButtonState.OUT_OF_STOCK_EXPANDED_LIMITED else ButtonState.OUT_OF_STOCK_EXPANDED_NORMAL
        }
        is ProductState.OutOfStock   -> ButtonState.IDLE
        is ProductState.BackOrdered  -> ButtonState.LOADING
    }
    // The colors fade when the mapped state changes instead of switching at once.
    val containerColor = animateColorAsState(ps.containerColor())
    val contentColor = animateColorAsState(ps.contentColor())

    Box(modifier) {
        // animateContentSize animates the row's width as the subtract control and count appear or
        // vanish.
        Row(modifier        = Modifier.clip(CircleShape)
                .align(Alignment.CenterEnd)
                .background(Color.White, RectangleShape)
                .height(32.dp)
                .animateContentSize(),
            verticalAlignment     = Alignment.Top,
            horizontalArrangement = Arrangement.Start) {

            // Only the three expanded states show subtract and count; IDLE and LOADING leave just
            // the spacer behind the add control.
            if (ps == ButtonState.EXPANDED || ps == ButtonState.OUT_OF_STOCK_EXPANDED_NORMAL || ps == ButtonState.OUT_OF_STOCK_EXPANDED_LIMITED) {
                StockEditControls(color    = Color(0xFFFAFAFA),
                    modifier = Modifier.clickable(interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(radius = 16.dp)) {
                        // Subtract runs only while the quantity is above zero, so a tap at
                        // quantity 0 does nothing.
                        if (productState.quantity() > 0 && productState !is ProductState.BackOrdered) onSubtractClick()
                    },
                    content    = StockEditButtons.buttonContent)

                StockCountText(count = productState.quantity(), modifier = Modifier.weight(weight = 1.0f))
            }

            // Reserves 32dp at the end of the row, under the add control that the outer Box draws
            // over it.
            Spacer(modifier = Modifier.size(32.dp))
        }

        // Drawn after the row, so this add control sits on top of the spacer at the right edge.
        StockEditControls(
            color    = containerColor.value,
            modifier = Modifier.align(Alignment.CenterEnd).clickable(interactionSource = remember { MutableInteractionSource() },
                indication = ripple(radius = 16.dp)) {
                // InStock never adds: it shows a toast whose text is chosen by isLimited, then
                // returns.
                if (productState is ProductState.InStock) {
                    Toast.makeText(context,
                        if (productState.isLimited) R.string.products_limit_reached else R.string.products_no_available_anymore,
                        Toast.LENGTH_SHORT).show()
                }
                if  (productState is ProductState.InStock) return@clickable

                // With available 3 and quantity 3 the comparison passes and onAddClick fires; with
                // available 2 and quantity 3 it does not.
                if (productState !is ProductState.BackOrdered && productState.available() >= productState.quantity()) { onAddClick() }
            },
            content    = {
                if (ps == ButtonState.LOADING) {
                    ProgressIndicator()
                } else {
                    StockLabel(contentColor.value, R.drawable.ic_add)
                }
            })
    }
}

@Composable
internal fun StockLabel(color: Color, icon: Int) { Icon(painter = painterResource(icon),
    contentDescription = "",
    modifier           = Modifier.size(14.dp),
    tint               = color) }
