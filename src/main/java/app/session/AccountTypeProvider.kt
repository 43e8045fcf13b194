package app.session

import app.processing.ProcessingStateHolder

/**
 * Wraps the account type holder; it declares no members of its own.
 */
internal class AccountTypeProvider(private val accountTypeRepository: ProcessingStateHolder)
