/*
 * Builds a CouponRepositoryImpl for Koin, resolving its couponApi by type from the calling scope
 * and ignoring the ParametersHolder.
 */
package app.di19

import app.coupon.data.CouponRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AuthRepositoryDefinition: Function2<Scope, ParametersHolder, CouponRepositoryImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): CouponRepositoryImpl {
        return CouponRepositoryImpl(
            couponApi = scope.get(),
        )
    }
}
