/*
 * A no-argument function that always hands BaseModel.DefaultInstance to onOpen.
 */
package app.calnefen

import app.base.BaseModel

data class OpenDialogAction(
    val onOpen: (BaseModel) -> Unit
) : () -> Unit
{
    override fun invoke()
    {
        onOpen(BaseModel.DefaultInstance)
    }
}
