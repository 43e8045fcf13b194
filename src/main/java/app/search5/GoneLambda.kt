/*
 * Shows the binding's loading view when called with true, and removes it from layout with GONE
 * otherwise.
 */
package app.search5

import android.view.View
import app.storyteller.databinding.SearchBinding

class GoneLambda(
    val holder: SearchBinding
) : suspend (Boolean) -> Unit {

    public override suspend fun invoke(visible: Boolean) {
        holder.loadingView.visibility = if(visible) View.VISIBLE else View.GONE
    }

}
