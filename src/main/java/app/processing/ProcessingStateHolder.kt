/*
 * Declares a holder that hands out onboarding, account type and notification request flows and
 * keeps a processing flag.
 */
package app.processing

import onboarding.AccountTypeFlow
import onboarding.NotificationRequestFlow
import onboarding.OnboardingFlow

interface ProcessingStateHolder {
    fun accountTypeFlow(): AccountTypeFlow
    fun onboardingFlow(): OnboardingFlow
    /**
     * One of two setters for the processing flag: this one suspends, and updateProcessing does
     * not.
     */
    suspend fun setProcessing(processing: Boolean)
    suspend fun collectItems(): Any?
    fun notificationRequestFlow(): NotificationRequestFlow
    fun updateProcessing(processing: Boolean)
}
