/*
 * Maps one category JSON object through Gson. Every field is nullable, so a key missing from the
 * JSON reads as null. Nested subCategories hold SubCategoryDto entries, and each of those carries
 * its own products list.
 */
package com.valtalia.model_datasource.category

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CategoryDto(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("key")
    val key: String?,
    @SerializedName("number")
    val number: Long?,
    @SerializedName("order")
    val order: Int?,
    @SerializedName("imagePath")
    val imagePath: String?,
    @SerializedName("iconPath")
    val iconPath: String?,
    @SerializedName("mobileCategoryView")
    val mobileCategoryView: String?,
    @SerializedName("mobileMainCategoryView")
    val mobileMainCategoryView: String?,
    @SerializedName("parentId")
    val parentId: Long?,
    @SerializedName("verifyAge")
    val verifyAge: Boolean?,
    @SerializedName("backgroundColor")
    val backgroundColor: String?,
    @SerializedName("subCategories")
    val subCategories: List<SubCategoryDto>?,
)
