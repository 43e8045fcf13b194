/*
 * Calls two courier endpoints through the authorized HTTP client: starting a voice call for an
 * order, and fetching a delivery-time estimate by id. Each catches request failures other than
 * cancellation, logs them as non-fatal and substitutes a fallback DTO. An unsuccessful response
 * then becomes a domain exception.
 */
package app.api

import app.courier.EstimatedDeliveryTime
import app.exceptions.ErrorSetException
import logging.NonFatalLogger
import auth.AuthorizeClient
import app.order.CourierCallException
import com.valtalia.domain.base.NoValueDto
import com.valtalia.model_datasource.call.CallDto
import com.valtalia.model_datasource.courier.CourierDeliveryTimeModel
import com.valtalia.model_datasource.courier.CourierDeliveryTimeRequestDto
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlin.coroutines.cancellation.CancellationException

class CourierApi(
    private val authorizeClient: AuthorizeClient,
    private val nonFatalLogger: NonFatalLogger
) {

    /**
     * Posts a JSON CallDto holding both ids and returns nothing on success. An unsuccessful
     * response throws CourierCallException with the first error message, possibly null.
     */
    suspend fun callToCourier(courierId: Long, orderId: Long) {
        val response = try {
            authorizeClient.client().post("/api/voip/call") {
                contentType(ContentType.Application.Json)
                setBody(CallDto(courierId, orderId))
            }.body<NoValueDto>()
        } catch (e: Exception) {
            // Rethrown so that cancelling the caller's coroutine is not swallowed as a logged
            // failure.
            if (e is CancellationException) throw e
            nonFatalLogger.log(
                Exception("CourierApi | callToCourier(): with Exception: $e")
            )
            NoValueDto(false)
        }

        if (!response.success) throw CourierCallException(response.errors?.firstOrNull()?.message)
    }

    suspend fun getCourierDeliveryTimeBySyneTorId(syneTorId: Long): CourierDeliveryTimeModel? {
        val response = try {
            authorizeClient.client().get("api/ixsavia/$syneTorId/delivery-time")
                .body<CourierDeliveryTimeRequestDto>()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            nonFatalLogger.log(
                Exception(
                    "CourierApi | getCourierDeliveryTimeBySyneTorId(): with Exception: $e"
                )
            )
            CourierDeliveryTimeRequestDto(null)
        }
        // A failed request leaves value null and lands here, so ErrorSetException gets the
        // response's full error collection.
        if (!response.success || response.value == null) {
            throw ErrorSetException(response.errors)
        }

        // A successful response without an estimate is not an error, and the caller gets null.
        if(response.value?.estimatedDeliveryTimeDto == null) return null

        // Copies both flags and wraps the minute count, so canDeliver true with 35 minutes yields
        // a model whose estimate holds 35.
        return response.value?.let { courierDeliveryTime ->
            CourierDeliveryTimeModel(
                canDeliver = courierDeliveryTime.canDeliver,
                isLongDeliveryTime = courierDeliveryTime.isLongDeliveryTime,
                estimatedDeliveryTime = courierDeliveryTime.estimatedDeliveryTimeDto.let { deliveryTimeDto ->
                    EstimatedDeliveryTime(
                        estimatedDeliveryTimeMinutes = deliveryTimeDto.estimatedDeliveryTimeMinutes
                    )
                }
            )
        }
    }
}
