/*
 * Configures popUpTo so that the target destination is also popped.
 */
package app.destinations

import androidx.navigation.PopUpToBuilder

object PopUpToInclusive2 : (PopUpToBuilder) -> Unit {
    override operator fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
