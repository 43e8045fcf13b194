/*
 * Shows the content view for true; for false it uses INVISIBLE, so the view keeps its layout
 * space.
 */
package app.search5

import android.view.View
import app.storyteller.databinding.SearchBinding

class VisibleLambda(
    val holder: SearchBinding
) : suspend (Boolean) -> Unit {

    public override suspend fun invoke(visible: Boolean) {
        holder.contentView.visibility = if(visible) View.VISIBLE else View.INVISIBLE
    }

}
