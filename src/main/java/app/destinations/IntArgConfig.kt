/*
 * Configures a navigation argument as an Int defaulting to 0, so a route may omit it; the
 * companion holds one shared instance.
 */
package app.destinations

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

class IntArgConfig : Function1<NavArgumentBuilder, Unit> {

    override fun invoke(builder: NavArgumentBuilder) {
        with(builder) {
            type = NavType.IntType
            defaultValue = 0
        }
    }

    companion object {
        val instance = IntArgConfig()
    }
}
