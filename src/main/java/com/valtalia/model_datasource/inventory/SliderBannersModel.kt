/*
 * Wraps a list of SliderBannerModel entries as one JSON-serializable value.
 */
package com.valtalia.model_datasource.inventory

import androidx.annotation.Keep
import app.datastore.JsonSerializable

@Keep
data class SliderBannersModel(
    val list: List<SliderBannerModel>
) : JsonSerializable()
