/*
 * Describes one node of a category tree: subCategories nests further CategoryModel values and
 * products lists ProductModel entries, both defaulting to null when not given; parentId is
 * nullable yet defaults to 0, as order does.
 */
package com.valtalia.model_datasource.inventory

import androidx.annotation.Keep
import app.datastore.JsonSerializable

@Keep
data class CategoryModel(
    val remoteId: Long,
    val name: String = "",
    val key: String?,
    val number: Long,
    val order: Int = 0,
    val imagePath: String = "",
    val iconPath: String = "",
    val parentId: Long? = 0,
    val verifyAge: Boolean,
    val productsCount: Int,
    val backgroundColor: String,
    val subCategories: List<CategoryModel>? = null,
    val products: List<ProductModel>? = null
) : JsonSerializable()
