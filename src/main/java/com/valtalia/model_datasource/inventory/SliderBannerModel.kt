/*
 * Immutable banner record with a link and required position, plus optional type, redirect and
 * category fields.
 */
package com.valtalia.model_datasource.inventory

import androidx.annotation.Keep

@Keep
data class SliderBannerModel(
    val link: String,
    val type: Int?,
    val position: Int,
    val containsAlco: Boolean?,
    val redirectUrl: String?,
    val redirectable: Boolean?,
    val isExternalUrl: Boolean?,
    val mainCategoryId: Long?,
    val categoryId: Long?
)
