package app.product3

import androidx.compose.runtime.Composable

// Recomposition restart for GiftBanner.
internal class TabContentLambda(
    @JvmField val route: String,
    @JvmField val changedFlags: Int,
) {
    @Composable
    operator fun invoke() {
        // Recomposes GiftBanner with the captured route.
        GiftBanner(route)
    }
}
