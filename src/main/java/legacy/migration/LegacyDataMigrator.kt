/*
 * Moves a session out of legacy storage. checkMigrationStatus reads the stored status and may call
 * migrate. migrate exchanges the saved refresh token for a new login token and processes it. For a
 * named user it then also marks the account as processing and fetches referrals. The outcome is
 * saved as the final status.
 */
package legacy.migration

import app.onboarding.SetOnboardingFinishedInteractor
import app.session.ProcessLoginTokenInteractor
import com.valtalia.domain.local.legacy.MigrationStatus
import kotlinx.coroutines.flow.first
import legacy.MigrationRepository
import modules2.ReferralsRepository
import app.token2.TokenRepository

class LegacyDataMigrator(
    private val legacyDataProvider: MigrationRepository,
    private val tokenRepository: TokenRepository,
    private val setOnboardingFinishedInteractor: SetOnboardingFinishedInteractor,
    private val processLoginTokenInteractor: ProcessLoginTokenInteractor,
    private val referralsRepository: ReferralsRepository,
) {

    suspend fun checkMigrationStatus() {
        // A null stored status falls back to UNKNOWN before the ordinal check.
        val status = legacyDataProvider.migrationStatusFlow.first() ?: MigrationStatus.UNKNOWN
        // Only the first and the third declared status start a migration; every other status leaves it alone.
        when (status.ordinal) {
            0, 2 -> migrate()
        }
    }

    suspend fun migrate() {
        // This is saved first, so if a step outside the try throws, such as reading the token,
        // IN_PROGRESS stays as the saved status.
        legacyDataProvider.saveMigrationStatus(MigrationStatus.IN_PROGRESS)
        val token = legacyDataProvider.getRefreshToken()
        val userId = legacyDataProvider.getCurrentUsername()

        val migrationStatus = when {
            // Without a stored refresh token there is nothing to exchange, so the result is
            // NO_NEEDED.
            token == null -> MigrationStatus.NO_NEEDED
            else -> {
                try {
                    val t = tokenRepository.requestTokenByRefresh(token)
                    processLoginTokenInteractor.processLoginToken(t)

                    when {
                        // A null username or the literal ANONYMOUS counts as anonymous, so the
                        // account and referral steps are skipped.
                        userId == null || userId == "ANONYMOUS" -> MigrationStatus.SUCCESS_ANONYMOUS
                        else -> {
                            setOnboardingFinishedInteractor.accountRepository.setProcessing(true)
                            referralsRepository.fetchAndSaveReferrals()
                            MigrationStatus.SUCCESS
                        }
                    }
                } catch (e: Exception) {
                    // Any Exception from the token exchange, token processing or referral fetch is
                    // swallowed and recorded here.
                    MigrationStatus.SUCCESS_WITH_ERROR
                }
            }
        }

        legacyDataProvider.saveMigrationStatus(migrationStatus)
    }
}
