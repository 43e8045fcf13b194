/*
 * Describes one special category as read from JSON, with every field nullable and products as
 * nested DTOs.
 */
package com.valtalia.model_datasource.category.special

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valtalia.model_datasource.product.ProductDto

/**
 * Each SerializedName fixes the JSON key, so renaming a property keeps the wire format, and Keep
 * protects the class from code shrinking.
 */
@Keep
data class SpecialCategoryDto(
    @SerializedName(value = "id")
    val id: Long?,
    @SerializedName(value = "parentId")
    val parentId: Long?,
    @SerializedName(value = "key")
    val key: String?,
    @SerializedName(value = "number")
    val number: Long?,
    @SerializedName(value = "code")
    val code: String?,
    @SerializedName(value = "name")
    val name: String?,
    @SerializedName(value = "verifyAge")
    val verifyAge: Boolean?,
    @SerializedName(value = "iconPath")
    val iconPath: String?,
    @SerializedName(value = "imagePath")
    val imagePath: String?,
    @SerializedName(value = "order")
    val order: Int?,
    @SerializedName(value = "isActive")
    val isActive: Boolean?,
    @SerializedName(value = "isVisible")
    val isVisible: Boolean?,
    @SerializedName(value = "products")
    val products: List<ProductDto>?,
) {
    /**
     * The empty companion lets extension functions be declared on SpecialCategoryDto.Companion.
     */
    companion object
}
