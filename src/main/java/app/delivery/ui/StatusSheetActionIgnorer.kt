/*
 * Ignores every BaseModel; its companion instance is orderStatusScreen's default onNavigate.
 */
package app.delivery.ui

import app.base.BaseModel

internal class StatusSheetActionIgnorer : (BaseModel) -> Unit {
    companion object {
        val instance: StatusSheetActionIgnorer = StatusSheetActionIgnorer()
    }

    override fun invoke(model: BaseModel) {

    }

}
