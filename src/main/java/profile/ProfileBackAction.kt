/*
 * No-argument callback that reports BaseModel.Back to onBack whenever it is invoked.
 */
package profile

import app.base.BaseModel

internal class ProfileBackAction(private val onBack: (BaseModel) -> Unit) : () -> Unit {
    override fun invoke() {
        onBack(BaseModel.Back)
    }
}
