/*
 * Forwards each back click to onBack as the fixed BaseModel.Back value.
 */
package profile

import app.base.BaseModel

internal class ProfileBackButtonAction(private val onBack: (BaseModel) -> Unit) : () -> Unit {
    override fun invoke() {
        onBack(BaseModel.Back)
    }
}
