/*
 * Declares a Koin module that builds its three payment types by constructor reference, a new
 * instance per resolution.
 */
package app.modules

import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import payment2.PaymentRepositoryCarrier
import payment2.PaymentRepositoryHolder
import payment2.PaymentRepositoryWrapper

object AppModule {
	val appModule = module {
		factoryOf(::PaymentRepositoryCarrier)

		factoryOf(::PaymentRepositoryHolder)

		factoryOf(::PaymentRepositoryWrapper)
	}
}
