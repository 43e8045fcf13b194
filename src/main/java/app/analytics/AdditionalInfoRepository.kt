package app.analytics

import app.analytics3.AdditionalInformationProduct

/**
 * Stores the extra details of products added to the basket until they are sent with a purchase;
 * implemented by [app.additionalinfo.AdditionalInfoStore].
 */
interface AdditionalInfoRepository {
    suspend fun clearAdditionalInfo()

    fun addAdditionalInfo(additionalInfo: AdditionalInformationProduct)

    suspend fun getAdditionalInfo(): List<AdditionalInformationProduct>
}
