package app.address2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.capture.Base64Codec
import app.datastore.EncryptedKeyStore
import app.datastore.JsonSerializable
import app.network2.stringKey

/**
 * The cached address list: the legacy plain entry under [ADDRESSES_KEY] (the store's dataKey) and
 * the encoded entry under [SELECTED_ADDRESS_KEY] (its dataKeyEncrypted), as the token store keeps
 * its two entries.
 */
class AddressesDataStore(
    dataStore: DataStore<Preferences>,
    addressesKey: Preferences.Key<String>,
    selectedAddressKey: Preferences.Key<String>,
    base64Codec: Base64Codec,
) : EncryptedKeyStore<JsonSerializable>(dataStore, addressesKey, selectedAddressKey, base64Codec) {

    companion object {
        val ADDRESSES_KEY = stringKey("ADDRESSES_DATA_KEY")
        val SELECTED_ADDRESS_KEY = stringKey("ADDRESSES_DATA_KEY_ENCRYPTED")
    }
}
