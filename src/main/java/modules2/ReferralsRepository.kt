package modules2

import com.valtalia.user_datasource.models.referrals.ReferralsModel
import kotlinx.coroutines.flow.StateFlow

/** The user's referral codes and rewards; implemented by [referrals.ReferralsRepository]. */
interface ReferralsRepository {
    fun getReferralsFlow(): StateFlow<ReferralsModel?>

    suspend fun fetchAndSaveReferrals(): Boolean

    fun clear()
}
