/*
 * Callable action that calls onDismiss with BaseModel.DefaultInstance each time.
 */
package app.orders.ui2

import app.base.BaseModel

class DismissSearchAction(
    val onDismiss: (BaseModel) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismiss(BaseModel.DefaultInstance)
    }
}
