/*
 * Describes a special category in app form, with non-null defaults and optional product models,
 * and is serializable to JSON.
 */
package com.valtalia.model_datasource.category.special

import androidx.annotation.Keep
import com.valtalia.model_datasource.inventory.ProductModel
import app.datastore.JsonSerializable

/**
 * Only remoteId and number lack defaults, so callers must always supply them.
 */
@Keep
data class SpecialCategoryModel(
    val remoteId: Long,
    val name: String = "",
    val key: String? = null,
    val number: Long,
    val code: String = "",
    val verifyAge: Boolean = false,
    val imagePath: String = "",
    val iconPath: String = "",
    val order: Int = 0,
    val isActive: Boolean = false,
    val isVisible: Boolean = false,
    val products: List<ProductModel>? = null,
) : JsonSerializable()
