/*
 * Carries two runtime settings parsed by Gson. @SerializedName fixes each JSON key, so renaming a
 * property keeps the key. Missing keys leave fields null.
 */
package com.valtalia.model_datasource.syneTor

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SynetorRuntimeSettigsDto(
    @SerializedName("pickerStackRemovePermission") val pickerStackRemovePermission: String?,
    @SerializedName("isModifyStackSortOrderAllowed") val isModifyStackSortOrderAllowed: Boolean?
)
