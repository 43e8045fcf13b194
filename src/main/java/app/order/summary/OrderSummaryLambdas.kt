/*
 * Wraps both order-summary contents as AnimatedVisibilityScope lambdas, the content type
 * AnimatedVisibility accepts, so they can animate in and out.
 */
package app.order.summary

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

val orderSummaryActiveLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    OrderSummaryB2bActiveContent()
}

val orderSummaryLeadingLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    OrderSummaryLeadingContent()
}
