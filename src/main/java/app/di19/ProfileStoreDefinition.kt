/*
 * Creates a WebServicePaymentDataStore from the order data store of DataStoreProvider, the class's
 * own key and secondKey constants, and the Base64Codec as storeSecurity.
 */
package app.di19

import app.capture.DataStoreProvider
import app.capture.Base64Codec
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.payment5.WebServicePaymentDataStore

class ProfileStoreDefinition: Function2<Scope, ParametersHolder, WebServicePaymentDataStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): WebServicePaymentDataStore {
        val dataStoresProvider = scope.get<DataStoreProvider>()
        val dataStoreSecurity = scope.get<Base64Codec>()
        // Like the CVV URL and payment method stores, it calls getOrderDataStore rather than
        // having a store of its own.
        return WebServicePaymentDataStore(
            dataStore = dataStoresProvider.getOrderDataStore(),
            key = WebServicePaymentDataStore.key,
            secondKey = WebServicePaymentDataStore.secondKey,
            storeSecurity = dataStoreSecurity
        )
    }
}
