/*
 * Maps slider banners between the datasource model and the list of SliderBannerItem objects, in
 * both directions, copying the same nine fields and keeping item order.
 */
package app.inventory.mapping

import com.valtalia.model_datasource.inventory.SliderBannerModel
import com.valtalia.model_datasource.inventory.SliderBannersModel
import slider.SliderBannerItem

/**
 * Builds a new ArrayList in the order of list, so the caller can change the result without
 * affecting the model. An empty list gives an empty ArrayList.
 */
fun SliderBannersModel.toBannerDtos(): ArrayList<SliderBannerItem> {
    return ArrayList(list.map { item ->
        SliderBannerItem(
            link = item.link,
            type = item.type,
            position = item.position,
            containsAlco = item.containsAlco,
            redirectUrl = item.redirectUrl,
            isExternalUrl = item.isExternalUrl,
            redirectable = item.redirectable,
            mainCategoryId = item.mainCategoryId,
            categoryId = item.categoryId
        )
    })
}

/**
 * Inverse of toBannerDtos: it wraps the converted items in a new SliderBannersModel.
 */
fun List<SliderBannerItem>.toSliderBannersModel(): SliderBannersModel {
    return SliderBannersModel(list=this.map {
       SliderBannerModel(
            link = it.link,
            type = it.type,
            position = it.position,
            containsAlco = it.containsAlco,
            redirectUrl = it.redirectUrl,
            isExternalUrl = it.isExternalUrl,
            redirectable = it.redirectable,
            mainCategoryId = it.mainCategoryId,
            categoryId = it.categoryId
        )
    })
}
