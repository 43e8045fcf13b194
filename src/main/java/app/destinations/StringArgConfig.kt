/*
 * Configures a navigation argument as a String defaulting to an empty string, so a route may omit
 * it; the companion holds one shared instance.
 */
package app.destinations

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

class StringArgConfig : Function1<NavArgumentBuilder, Unit> {

    override fun invoke(builder: NavArgumentBuilder) {
        with(builder) {
            type = NavType.StringType
            defaultValue = ""
        }
    }

    companion object {
        val instance = StringArgConfig()
    }
}
