/*
 * Shows the content progress bar on the owner's binding for true and hides it with GONE otherwise;
 * the binding must be non-null when called.
 */
package app.pager.flows

import android.view.View

internal class LoadingVisibilityCollector(private val owner: StoryScopeHolderB) {

    suspend operator fun invoke(value: Boolean) {
        owner.binding!!.storytellerContentProgressBar.visibility =
            if (value) View.VISIBLE else View.GONE
    }

}
