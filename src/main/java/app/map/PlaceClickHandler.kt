/*
 * On each click, passes BaseModel.DefaultInstance to the callback, with no place data.
 */
package app.map

import app.base.BaseModel

internal class PlaceClickHandler(
    private val callback: (BaseModel) -> Unit
) : () -> Unit {

    override fun invoke() {
        callback(BaseModel.DefaultInstance)
    }
}
