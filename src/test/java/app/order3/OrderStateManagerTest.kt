/*
 * Checks that OrderStateManager falls back to the plain JSON entry when the encoded entry cannot
 * be decoded by Base64Codec. One test covers the order in PurchaseStore, the other the chosen
 * payment method in PaymentMethodDataStore. Each test writes both keys of a temporary DataStore
 * directly, then loads through the manager. The store that a test does not load is built with
 * uninitialised.
 */
package app.order3

import androidx.datastore.preferences.core.edit
import app.capture.Base64Codec
import app.payment4.PaymentSource.CardTokenSource
import app.payment5.PaymentMethodDataStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.tempDataStores
import testing.uninitialised

@RunWith(RobolectricTestRunner::class)
class OrderStateManagerTest {

    @Test
    fun anUnreadableEncodedOrderFallsBackToTheLegacyEntry() = runBlocking {
        val store = PurchaseStore(
            tempDataStores().getOrderDataStore(),
            PurchaseStore.orderKey,
            PurchaseStore.encryptedOrderKey,
            Base64Codec()
        )
        store.dataStore.edit {
            // The spaces in this text are not in the Base64 alphabet, so decoding the encoded
            // entry fails.
            it[store.dataKeyEncrypted] = "not base64"
            // The id 42 and total 19.5 in this JSON are what the assertions below expect back, as
            // a Long and a Float.
            it[store.dataKey] = """{"id":42,"version":1,"total":19.5,"status":"New","paymentStatus":"Pending",""" +
                """"additionalFees":[],"estimatedDeliveryTimeMinutes":15}"""
        }

        val order = OrderStateManager(store, uninitialised<PaymentMethodDataStore>()).loadOrder()

        assertEquals(42L, order?.id)
        assertEquals(19.5f, order?.total)
    }

    @Test
    fun anUnreadableEncodedPaymentMethodFallsBackToTheLegacyEntry() = runBlocking {
        val store = PaymentMethodDataStore(
            tempDataStores().getOrderDataStore(),
            PaymentMethodDataStore.key,
            PaymentMethodDataStore.secondKey,
            Base64Codec()
        )
        store.dataStore.edit {
            it[store.dataKeyEncrypted] = "not base64"
            // paymentMethodClass names the PaymentSource subtype to restore, and value is the
            // field asserted below.
            it[store.dataKey] = """{"paymentMethodClass":"CardTokenSource","value":"card-7"}"""
        }
        val manager = OrderStateManager(uninitialised<PurchaseStore>(), store)

        manager.loadCheckoutState()

        // The cast fails the test if any other PaymentSource subtype was restored.
        assertEquals("card-7", (manager.checkoutState as CardTokenSource).value)
    }
}
