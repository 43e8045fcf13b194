package app.tinder.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valtalia.app.R
import m0.a7_2
import m0.d7_2
import ui.SearchDividerStyle

public object BadgeComposables {
    /**
     * Composable lambda keyed by a fixed id, taking the snackbar host state as its single
     * parameter.
     */
    public val hostStateContentLambda: ComposableLambda = composableLambdaInstance(-826860963, false) { hostState: d7_2, composer: Composer, changed: Int ->
        var dirty = changed
        // When the caller did not report the parameter's state (low bits zero), ask the composer
        // whether hostState changed: 4 means changed, 2 means unchanged.
        if ((dirty and 0xe) == 0) {
            dirty = dirty or if (composer.changed(hostState)) 4 else 2
        }
        // Mask 0x5b equal to 18 means hostState is known unchanged and no other input is dirty, so
        // the whole group can be skipped if the composer allows.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Forwards the parameter's change bits (dirty and 0xe) and ORs in 0x180 for the
            // remaining arguments so the callee can skip too.
            a7_2.b(hostState, null, composableLambda(composer, 428517296, true, SnackbarHostContent(hostState)), composer, dirty and 0xe or 0x180, 2)
        }
    }
    /**
     * Badge shown while a card is swiped to reject; the gradient runs from the top-left corner to
     * one pixel down and right.
     */
    public val rejectedBadgeLambda: ComposableLambda = composableLambdaInstance(709031311, false) { _: AnimatedVisibilityScope, composer: Composer, _: Int ->
        val brush = Brush.linearGradient(listOf(SearchDividerStyle.rejectedGradientStart, SearchDividerStyle.rejectedGradientEnd), Offset(0.0f, 0.0f), Offset(1.0f, 1.0f))
        // The 132 by 76 dp box matches the accepted badge so both overlays line up; only the
        // gradient and icon differ.
        Box(
            Modifier.size(width = 132.dp, height = 76.dp).background(Color.f, RectangleShape).border(3.dp, brush, RoundedCornerShape(12.dp)),
            Alignment.Center,
            false,
            { _: BoxScope, _: Composer, _: Int ->
                Image(painterResource(R.drawable.ic_badge_rejected, composer, 0), "", Modifier.padding(12.dp, 12.dp, 12.dp, 12.dp).size(52.dp), null, null, 0.0f, null, composer, 440, 120)
            },
            composer,
            48,
            0,
        )
    }
    /**
     * Accepted counterpart of the rejected badge, with the same layout, border and icon size.
     */
    public val acceptedBadgeLambda: ComposableLambda = composableLambdaInstance(1959747384, false) { _: AnimatedVisibilityScope, composer: Composer, _: Int ->
        val brush = Brush.linearGradient(listOf(SearchDividerStyle.acceptedGradientStart, SearchDividerStyle.acceptedGradientEnd), Offset(0.0f, 0.0f), Offset(1.0f, 1.0f))
        Box(
            Modifier.size(width = 132.dp, height = 76.dp).background(Color.f, RectangleShape).border(3.dp, brush, RoundedCornerShape(12.dp)),
            Alignment.Center,
            false,
            { _: BoxScope, _: Composer, _: Int ->
                Image(painterResource(R.drawable.ic_badge_accepted, composer, 0), "", Modifier.padding(12.dp, 12.dp, 12.dp, 12.dp).size(52.dp), null, null, 0.0f, null, composer, 440, 120)
            },
            composer,
            48,
            0,
        )
    }
}
