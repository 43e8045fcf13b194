package app.transactions

import app.capture.Base64Codec
import app.capture.DataStoreProvider

/**
 * The user's transaction store (app/di/storage/StorageModules.kt shares one); its callers only
 * hand it on.
 */
class TransactionDataStore(
    val dataStoreProvider: DataStoreProvider,
    val dataStoreSecurity: Base64Codec,
)
