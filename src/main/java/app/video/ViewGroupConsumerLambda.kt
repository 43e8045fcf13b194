/*
 * A ViewGroup callback that does nothing with the view it receives.
 */
package app.video

import android.view.ViewGroup

object ViewGroupConsumerLambda : Function1<ViewGroup, Unit> {
    override fun invoke(v: ViewGroup) {}
}
