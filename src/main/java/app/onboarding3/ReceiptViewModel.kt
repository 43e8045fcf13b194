package app.onboarding3

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker

/** The view model ReceiptViewModelFactory builds: it holds only the analytics tracker. */
class ReceiptViewModel(
    val eventLogger: AnalyticsTracker,
) : ViewModel()
