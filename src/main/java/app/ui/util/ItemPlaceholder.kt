/*
 * Holds one shared lazy-item composable lambda that draws CouponSections.CouponsHeader.
 */
package app.ui.util

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.coupon3.CouponSections

internal object ItemPlaceholder {
    internal val instance: @Composable LazyItemScope.() -> Unit =
        {
            CouponSections.CouponsHeader()
        }
}
