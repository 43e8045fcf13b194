/*
 * Creates a PaymentMethodDataStore over the order data store from DataStoreProvider, with the
 * class's own key and secondKey constants and the Base64Codec as storeSecurity; any caller
 * parameters are ignored.
 */
package app.di19

import app.capture.DataStoreProvider
import app.capture.Base64Codec
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.payment5.PaymentMethodDataStore

class BasketStoreDefinition: Function2<Scope, ParametersHolder, PaymentMethodDataStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): PaymentMethodDataStore {
        // Both helpers are looked up first, so a missing binding throws before any store is built.
        val dataStoresProvider = scope.get<DataStoreProvider>()
        val dataStoreSecurity = scope.get<Base64Codec>()
        return PaymentMethodDataStore(
            dataStore = dataStoresProvider.getOrderDataStore(),
            key = PaymentMethodDataStore.key,
            secondKey = PaymentMethodDataStore.secondKey,
            storeSecurity = dataStoreSecurity
        )
    }
}
