/*
 * Invoking it hands BaseModel.DefaultInstance to the navigation callback, nothing more.
 */
package app.login

import app.base.BaseModel

class LoginCloseLambda(private val onNavigate: (BaseModel) -> Unit) : () -> Unit {
    override fun invoke() {
        val model = BaseModel.DefaultInstance
        onNavigate(model)
    }
}
