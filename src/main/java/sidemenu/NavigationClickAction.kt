/*
 * Adapts a BaseModel callback into a no-argument action that passes BaseModel.DefaultInstance.
 */
package sidemenu

import app.base.BaseModel

class NavigationClickAction(val onNavigationClick: (BaseModel) -> Unit) : Function0<Unit> {
    override fun invoke() =
        onNavigationClick(BaseModel.DefaultInstance)
}
