/*
 * Wraps a CouponSnackbar call as a composable lambda instance, so it can be stored and invoked as
 * preview content.
 */
package app.categories

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

object NotificationComposables {
    val previewContent_ = composableLambdaInstance(
        563513889,
        false,
        Preview
    )

    object Preview : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
        override operator fun invoke(composer: Composer, flags: Int) {
            // CouponSnackbar runs unless flags masked with 11 equal 2 while the composer is
            // skipping.
            if (flags and 11 != 2 || !composer.skipping) {
                CouponSnackbar(composer = composer, flags = 0)
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
