/*
 * Configures a navigation argument as a Boolean that defaults to false, so a route may omit it;
 * the companion holds one shared instance.
 */
package app.destinations

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

class BooleanFalseArgConfig : Function1<NavArgumentBuilder, Unit> {

    override fun invoke(builder: NavArgumentBuilder) {
        with(builder) {
            type = NavType.BoolType
            defaultValue = false
        }
    }

    companion object {
        val instance = BooleanFalseArgConfig()
    }
}
