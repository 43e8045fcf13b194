/*
 * Loads bargain deals from the "api/freebies" endpoints through the authorized Ktor client and
 * maps the response objects into models. Both methods follow the same path. Any exception during
 * the request or body decoding is logged as non-fatal and replaced by a default-constructed
 * response object. The response's error list is then checked for the "LocationNotSupported" code,
 * which aborts the call with an ErrorSetException. Otherwise, only a response marked successful
 * produces data, and items that toProductItem maps to null are dropped.
 */
package app.bargains

import app.exceptions.ErrorSetException
import productdetails.toProductItem
import auth.AuthorizeClient
import logging.NonFatalLogger
import com.valtalia.model_datasource.bargains.deals.DealDetailsModel
import com.valtalia.model_datasource.bargains.deals.DealDetailsRequestDto
import com.valtalia.model_datasource.bargains.deals.DealModel
import com.valtalia.model_datasource.bargains.deals.DealsModel
import com.valtalia.model_datasource.bargains.deals.DealsRequestDto
import io.ktor.client.call.body
import io.ktor.client.request.get

class BargainsApi(
    val authorizeClient: AuthorizeClient,
    val nonFatalLogger: NonFatalLogger
) {
    /**
     * Returns null when the response is not marked successful. Throws ErrorSetException with the
     * whole error list when any error has code "LocationNotSupported", and the error check runs
     * before the success flag is looked at.
     */
    suspend fun getDealDetails(id: Long): DealDetailsModel? {
        return try {
            authorizeClient.client().let { client ->
                client.get("api/freebies/$id").body<DealDetailsRequestDto>()
            }
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("BargainsApi | getDealDetails(): with Exception: $e"))
            // This fallback object goes through the same error and success checks as a decoded
            // response.
            DealDetailsRequestDto()
        }.let {
            it.errors.forEach { error ->
                if (error.code == "LocationNotSupported" ) {
                    // Throwing inside forEach stops the call at the first matching error, so no
                    // model is built.
                    throw ErrorSetException(it.errors)
                }
            }
            if (it.success) it.value else null
        }?.let {
            // Every listed item goes through toProductItem with its own categoryId, and items that
            // map to null are left out.
            DealDetailsModel(
                it.id,
                it.promoZoneName,
                it.bannerUrl,
                it.shortDescription,
                it.description,
                it.endDate,
                it.items.mapNotNull { itemModel ->
                    itemModel.toProductItem(itemModel.categoryId)
                }
            )
        }
    }


    /**
     * Unlike getDealDetails, this never returns null. A failed or unsuccessful response yields a
     * DealsModel with an empty list.
     */
    suspend fun getDeals(): DealsModel {
        return try {
            authorizeClient.client().let { client ->
                client.get("api/freebies").body<DealsRequestDto>()
            }
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("BargainsApi | getDeals(): with Exception: $e"))
            DealsRequestDto()
        }.let { response ->
            response.errors.forEach { error ->
                if (error.code == "LocationNotSupported" ) {
                    throw ErrorSetException(response.errors)
                }
            }

            DealsModel(
                response.value?.takeIf { response.success }?.map {
                    DealModel(
                        it.id,
                        it.promoZoneName,
                        it.bannerUrl,
                        it.shortDescription,
                        it.items.mapNotNull { itemModel ->
                            itemModel.toProductItem(itemModel.categoryId)
                        }
                    )
                } ?: emptyList()
            )
        }
    }
}
