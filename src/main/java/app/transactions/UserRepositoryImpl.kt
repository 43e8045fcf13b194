/*
 * Implements TransactionRepository, exposing its UserApi and taking a TransactionDataStore
 * parameter.
 */
package app.transactions

import app.domain.TransactionRepository
import app.stories.async.UserApi

class UserRepositoryImpl(
    val userApi: UserApi,
    transactionRepository: TransactionDataStore
) : TransactionRepository
