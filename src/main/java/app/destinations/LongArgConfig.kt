/*
 * Configures a navigation argument as a Long defaulting to 0L, so a route may omit it; the
 * companion holds one shared instance.
 */
package app.destinations

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

class LongArgConfig : Function1<NavArgumentBuilder, Unit> {

    override fun invoke(builder: NavArgumentBuilder) {
        with(builder) {
            type = NavType.LongType
            defaultValue = 0L
        }
    }

    companion object {
        val instance = LongArgConfig()
    }
}
