/*
 * A CancellationToken that never reports cancellation and ignores any listener registered on it.
 */
package app.migration

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.OnTokenCanceledListener

internal class NeverCancelToken : CancellationToken() {
    override fun onCanceledRequested(onTokenCanceledListener: OnTokenCanceledListener): CancellationToken {
        return this
    }

    override fun isCancellationRequested(): Boolean {
        return false
    }
}
