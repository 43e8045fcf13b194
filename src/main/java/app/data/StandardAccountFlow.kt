/*
 * Collecting wraps the downstream collector in StandardAccountCollector, which drops every other
 * value, and the flow ends when the upstream flow ends.
 */
package app.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import onboarding.AccountType

/** Passes on only the standard-account values of the upstream flow. */
class StandardAccountFlow(
    private val upstream: Flow<AccountType>
) : Flow<AccountType> {
    override suspend fun collect(collector: FlowCollector<AccountType>) {
        upstream.collect(
            StandardAccountCollector(collector)
        )
    }

    class StandardAccountCollector(
        private val collector: FlowCollector<AccountType>
    ) : FlowCollector<AccountType> {
        override suspend fun emit(value: AccountType) {
            // Other account types are dropped silently, so downstream may receive no values at
            // all.
            if (value == AccountType.STANDARD_ACCOUNT) {
                collector.emit(value)
            }
        }
    }
}
