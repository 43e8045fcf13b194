package app.di18

import addresses.AddressesListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The address list's view model definition, as the view model module names it; built by
 * [FbViewModelFactory].
 */
object AddressForm : Function2<Scope, ParametersHolder, AddressesListViewModel> by FbViewModelFactory()
