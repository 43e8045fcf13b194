/*
 * Sends BaseModel.DefaultInstance to onUpdate only when notify is true.
 */
package app.checkout3

import app.base.BaseModel

internal fun NotifyFlagCoroutine(notify: Boolean, onUpdate: (app.base.BaseModel) -> Unit) {
    if (notify) onUpdate(BaseModel.DefaultInstance)
}
