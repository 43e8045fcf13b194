/*
 * Holds the two user ids of a call; Gson fills courierId from employeeUserId and userId from
 * customerUserId.
 */
package com.valtalia.model_datasource.call

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CallDto (
    @SerializedName(value = "employeeUserId")
    val courierId: Long,

    @SerializedName(value = "customerUserId")
    val userId: Long,
)
