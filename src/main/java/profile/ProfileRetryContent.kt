/*
 * Wraps the package-level retryContent() as an object-form composable lambda with no captured
 * state.
 */
package profile

import androidx.compose.runtime.Composable

internal class ProfileRetryContent : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        retryContent()
    }
}
