/*
 * Turns a result callback into a no-argument action that always reports BaseModel.DefaultInstance.
 */
package app.tinder.ui

import app.base.BaseModel

public class DismissCallbackInvoker internal constructor(private val onResult: Function1<BaseModel, Unit>) : Function0<Unit> {
    override fun invoke() {
        this.onResult.invoke(BaseModel.DefaultInstance)
    }
}
