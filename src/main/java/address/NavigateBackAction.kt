/*
 * Sends BaseModel.DefaultInstance to the navigation callback; used as AspectRatioTopBar's back
 * action.
 */
package address

import app.base.BaseModel

class NavigateBackAction(private val onNavigationClicks: (BaseModel) -> Unit) : () -> Unit {
    override fun invoke() {
        onNavigationClicks(BaseModel.DefaultInstance)
    }
}
