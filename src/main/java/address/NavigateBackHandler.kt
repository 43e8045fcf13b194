/*
 * Sends BaseModel.DefaultInstance to the navigation callback; used as TopBar's back action.
 */
package address

import app.base.BaseModel

class NavigateBackHandler(private val onNavigationClicks: (BaseModel) -> Unit) : () -> Unit {

    override fun invoke() {
        onNavigationClicks(BaseModel.DefaultInstance)
    }
}
