/*
 * Builds a composable lambda that renders a back stack entry's destination inside the given
 * animated content scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.navigation.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

public fun DestinationContent(
    backStackEntry: NavBackStackEntry,
    animatedContentScope: AnimatedContentScope
): @Composable () -> Unit = {
    val destination = backStackEntry.destination as ComposeNavigator.Destination
    destination.content(animatedContentScope, backStackEntry)
}
