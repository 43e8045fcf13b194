/*
 * Shows the content progress bar for true and hides it with GONE for false; the owner's binding
 * must be non-null.
 */
package app.pager.flows

import android.view.View

internal class ContentProgressCollector(private val owner: FragmentWithArgs) {
    suspend operator fun invoke(value: Boolean) {
        owner.binding!!.storytellerContentProgressBar.visibility =
            if (value) View.VISIBLE else View.GONE
    }
}
