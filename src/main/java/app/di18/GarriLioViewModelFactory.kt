/*
 * Builds a GarriLioViewModel from three dependencies resolved from the scope: the two referral
 * objects and the analytics tracker. Call-time parameters are ignored.
 */
package app.di18

import app.analytics.AnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.promo.GarriLioViewModel
import app.referrals.ReferralsHolder
import app.referrals.ReferralsWrapper

class GarriLioViewModelFactory : Function2<Scope, ParametersHolder, GarriLioViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GarriLioViewModel {
        return GarriLioViewModel(
            scope.get<ReferralsHolder>(),
            scope.get<ReferralsWrapper>(),
            scope.get<AnalyticsTracker>()
        )
    }
}
