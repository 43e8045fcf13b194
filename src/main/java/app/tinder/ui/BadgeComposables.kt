/*
 * Holds composable lambdas kept as values: a snackbar host whose snackbars are drawn through
 * SnackbarHostContent, and two badge bodies for the rejected and accepted states. The badge
 * lambdas have an AnimatedVisibilityScope receiver, so they can only be invoked inside such a
 * scope. The two badges differ only in gradient colors and drawable.
 */
package app.tinder.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valtalia.app.R
import ui.SearchDividerStyle

public object BadgeComposables {
    /**
     * Content taking the snackbar host state as its single parameter.
     */
    public val hostStateContentLambda: @Composable (SnackbarHostState) -> Unit = { hostState ->
        SnackbarHost(hostState, snackbar = { SnackbarHostContent(hostState)(it) })
    }
    /**
     * Fixed 132 by 76 dp frame with a transparent fill and a 3 dp rounded border, stroked with a
     * gradient between the rejected start and end colors.
     */
    public val rejectedBadgeLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        val brush = Brush.linearGradient(listOf(SearchDividerStyle.rejectedGradientStart, SearchDividerStyle.rejectedGradientEnd), Offset(0.0f, 0.0f), Offset(1.0f, 1.0f))
        Box(
            Modifier.size(width = 132.dp, height = 76.dp).background(Color.Transparent, RectangleShape).border(3.dp, brush, RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // The 52 dp icon plus 12 dp padding on each side gives 76 dp, exactly the frame
            // height, leaving 28 dp free on each side horizontally.
            Image(painterResource(R.drawable.ic_badge_rejected), "", Modifier.padding(12.dp, 12.dp, 12.dp, 12.dp).size(52.dp))
        }
    }
    /**
     * Same layout as the rejected badge, so size or border changes there should be mirrored here.
     */
    public val acceptedBadgeLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        val brush = Brush.linearGradient(listOf(SearchDividerStyle.acceptedGradientStart, SearchDividerStyle.acceptedGradientEnd), Offset(0.0f, 0.0f), Offset(1.0f, 1.0f))
        Box(
            Modifier.size(width = 132.dp, height = 76.dp).background(Color.Transparent, RectangleShape).border(3.dp, brush, RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Image(painterResource(R.drawable.ic_badge_accepted), "", Modifier.padding(12.dp, 12.dp, 12.dp, 12.dp).size(52.dp))
        }
    }
}
