package app.transactions

import app.capture.Base64Codec
import app.capture.DataStoreProvider

/**
 * The user's transaction store: the user DataStore of [dataStoreProvider], its values encoded by
 * [dataStoreSecurity]. UserRepositoryImpl is built on it.
 */
class TransactionDataStore(
    val dataStoreProvider: DataStoreProvider,
    val dataStoreSecurity: Base64Codec
)
