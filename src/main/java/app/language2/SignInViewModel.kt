/*
 * A lifecycle view model whose only member is an analytics tracker.
 */
package app.language2

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker

class SignInViewModel(
    val eventLogger: AnalyticsTracker,
) : ViewModel()
