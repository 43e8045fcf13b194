/*
 * Exposes a single ProcessingStateHolder through its public accountTypeRepository property,
 * nothing else.
 */
package app.session

import app.processing.ProcessingStateHolder

class AccountTypeProvider(val accountTypeRepository: ProcessingStateHolder)
