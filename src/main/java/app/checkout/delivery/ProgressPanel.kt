/*
 * Wraps checkout content in two ways: a padded title above a column, and a white rounded card that
 * flashes a translucent overlay each time an optional flow emits. In the card, each collected
 * emission raises a remembered target alpha. The animation then plays a keyframed flash, and its
 * finish listener drops the target so the overlay fades out and is removed.
 */
package app.checkout.delivery

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.search.StyledText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import ui.SearchDividerStyle

/**
 * The title comes first and the caller's content follows in the same column, so the content takes
 * the column's top arrangement and start alignment.
 */
@Composable
fun titledSection(
    modifier: Modifier = Modifier,
    title: String,
    textSize: TextUnit = 14.sp,
    content: @Composable ColumnScope.() -> Unit
){
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        StyledText(
            text = title,
            modifier = Modifier.padding(horizontal = 17.dp, vertical = 15.dp),
            fontSize = textSize
        )
        
        content()
        
    }
}

@Composable
fun pulsingContent(
    modifier: Modifier = Modifier,
    trigger: Flow<*>? = null,
    content: @Composable () -> Unit
) {
    // A value of 0 means idle and 0.15 means a flash is running. Setting 0.15 while it is already
    // 0.15 leaves the state unchanged, so an emission mid-flash does not restart the flash.
    val targetAlpha = remember { mutableStateOf(0f) }

    // Every emission of the trigger starts a highlight pulse
    LaunchedEffect(true) {
        // With a null trigger nothing is collected and no flash ever starts.
        trigger?.collectLatest {
            targetAlpha.value = 0.15f
        }
    }

    // For example, once the target becomes 0.15, alpha runs 0→0.15→0→0.15 over 750 ms. The
    // listener then sets the target to 0, and alpha fades to 0 over 250 ms.
    val alpha by animateFloatAsState(
        targetValue = targetAlpha.value,
        animationSpec = keyframes {
            // The spec is rebuilt from the current target on each recomposition, so the fade back
            // to 0 takes the short branch.
            if (targetAlpha.value == 0f) {
                0f at 250
                durationMillis = 250
            } else {
                0f at 0
                0.15f at 250
                0f at 500
                0.15f at 750
                durationMillis = 750
            }
        },
        finishedListener = { targetAlpha.value = 0f }
    )

    Surface(
        shape = RoundedCornerShape(10.dp),
        color = androidx.compose.ui.graphics.Color.White,
        modifier = modifier
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(10.dp),
                ambientColor = SearchDividerStyle.ambientShadowColor,
                spotColor = SearchDividerStyle.spotShadowColor
            )
    ) {
        // This holds the box's pixel height and stays 0 until the first layout reports a size.
        val contentHeight = remember { mutableStateOf(0) }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .onSizeChanged { contentHeight.value = it.height },
            contentAlignment = Alignment.Center
        ) {
            content()

            // Translucent overlay covering the measured content height
            if (alpha > 0f) {
                // It is drawn after the content in the same box, so it sits on top, with the
                // measured pixel height converted to dp.
                Box(
                    modifier = Modifier
                        .alpha(alpha)
                        .fillMaxWidth(1f)
                        .height(with(LocalDensity.current) { contentHeight.value.toDp() })
                        .background(color = SearchDividerStyle.dividerColor, shape = RectangleShape)
                )
            }
        }
    }
}
