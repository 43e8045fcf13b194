/*
 * Builds a ReceiptViewModel whose only dependency is the AnalyticsTracker resolved from the scope.
 * Call-time parameters are ignored.
 */
package app.di18

import app.analytics.AnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.onboarding3.ReceiptViewModel

class ReceiptViewModelFactory : Function2<Scope, ParametersHolder, ReceiptViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReceiptViewModel {
        return ReceiptViewModel(
            scope.get<AnalyticsTracker>()
        )
    }
}
