/*
 * Declares the Koin module for the referrals session graph. ReferralsApi and ReferralsRepository
 * are factories, built anew on each request, while SessionRepository is a single.
 * ReferralsRepository needs the other two, so both must be resolvable whenever it is requested.
 */
package app.session.di

import kotlin.Unit
import kotlin.jvm.internal.Lambda
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.dsl.module
import referrals.ReferralsApi
import referrals.ReferralsRepository
import referrals.SessionRepository

public object SessionModule {
    @JvmField
    public final val sessionModule: Module = module(moduleDeclaration = SessionModuleInit.instance)

    public class SessionModuleInit(arity: Int) : Lambda<Unit>(arity), Function1<Module, Unit> {
        public companion object {
            @JvmField
            public val instance: SessionModuleInit = SessionModuleInit(1)
        }

        public override operator fun invoke(module: Module) {
            module.factory<ReferralsApi>(definition = SessionServiceFactory.instance)
            // Because this is a single, every ReferralsRepository made by the factory below shares
            // this one SessionRepository.
            module.single<SessionRepository>(definition = SessionRepositoryFactory(2)).onOptions(null)
            // ResetCollectionAction adds a secondary type, so this factory also answers lookups
            // for the modules2 ReferralsRepository class.
            module.factory<ReferralsRepository>(definition = CompositeSessionFactory(2)).onOptions(ResetCollectionAction.instance)
        }
    }

}
