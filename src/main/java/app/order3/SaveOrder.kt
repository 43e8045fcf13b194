package app.order3

import androidx.datastore.preferences.core.edit
import app.payment4.AuthorizationCode
import app.payment4.PaymentSource
import com.google.gson.Gson
import valtalia.payment.ValtaliaPaymentMethodModel

/**
 * Keeps the payment method chosen at checkout (encoded), so an unfinished payment can be resumed;
 * OrderStateManager.loadCheckoutState reads it back by the source's simple class name.
 */
suspend fun saveOrder(orderStateManager: OrderStateManager, paymentSource: PaymentSource) {
    val code = when (paymentSource) {
        is PaymentSource.PblSource -> paymentSource.authorizationCode
        is PaymentSource.BlikCodeSource -> (paymentSource.authorizationCode as? AuthorizationCode.Normal)?.authorizationCode
        is PaymentSource.BlikTokenCodeSource -> (paymentSource.authorizationCode as? AuthorizationCode.Normal)?.authorizationCode
        else -> null
    }
    val model = ValtaliaPaymentMethodModel(
        paymentSource::class.simpleName, paymentSource.type, paymentSource.gateway, paymentSource.value, code,
    )
    val store = orderStateManager.selectedPaymentMethodDataStore
    store.dataStore.edit { it[store.dataKeyEncrypted] = store.codec.encode(Gson().toJson(model)) }
}
