/*
 * Back-click callback that sends BaseModel.Default to the given navigation lambda.
 */
package app.addresses.ui

import app.base.BaseModel

class NavigationClickAction(
    private val onNavigate: (BaseModel) -> Unit,
) :()->Unit {
    override fun invoke() {
        onNavigate(BaseModel.Default)
    }
}
