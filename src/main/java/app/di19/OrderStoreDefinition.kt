/*
 * Creates a CvvPaymentUrlDataStore over the order data store from DataStoreProvider, with the
 * class's own key and secondKey constants and the Base64Codec as storeSecurity.
 */
package app.di19

import app.capture.DataStoreProvider
import app.capture.Base64Codec
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.payment5.CvvPaymentUrlDataStore

class OrderStoreDefinition: Function2<Scope, ParametersHolder, CvvPaymentUrlDataStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): CvvPaymentUrlDataStore {
        val dataStoresProvider = scope.get<DataStoreProvider>()
        val dataStoreSecurity = scope.get<Base64Codec>()
        // Named arguments keep key and secondKey from being swapped if the constructor's parameter
        // order changes.
        return CvvPaymentUrlDataStore(
            dataStore = dataStoresProvider.getOrderDataStore(),
            key = CvvPaymentUrlDataStore.key,
            secondKey = CvvPaymentUrlDataStore.secondKey,
            storeSecurity = dataStoreSecurity
        )
    }
}
