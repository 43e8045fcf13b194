/*
 * Builds a SettingsViewModel by resolving its five constructor arguments from the Koin scope. Each
 * get() is typed by its slot, and passed parameters go unused.
 */
package app.di18

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.SettingsViewModel

class SmsVerificationViewModelFactory : Function2<Scope, ParametersHolder, SettingsViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = SettingsViewModel(
        p1.get(),
        p1.get(),
        p1.get(),
        p1.get(),
        p1.get(),
    )
}
