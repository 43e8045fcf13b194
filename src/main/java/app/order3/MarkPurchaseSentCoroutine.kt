/*
 * Writes its held value under PurchaseStore's purchase-sent key into preferences a caller is
 * already editing.
 */
package app.order3

import androidx.datastore.preferences.core.MutablePreferences

internal class MarkPurchaseSentCoroutine(
    val value: String,
) {
    operator fun invoke(
        preferences: MutablePreferences,
    ) {
        with(PurchaseStore.Companion) {
            preferences[purchaseSentKey] = value
        }
    }
}
