/*
 * Maps a slider banner DTO onto the domain banner item, copying most fields as they are.
 */
package banners

import app.exceptions.ConversionException
import com.valtalia.slider.SliderBannerItemDto
import slider.SliderBannerItem

/**
 * A null link throws ConversionException naming both types and the field, and a null position
 * becomes 0.
 */
fun SliderBannerItemDto.toBanner() = SliderBannerItem(
    link = link ?: throw ConversionException(
        SliderBannerItemDto::class.java,
        SliderBannerItem::class.java,
        "link"
    ),
    type = type,
    position = position ?: 0,
    containsAlco = containsAlco,
    redirectUrl = redirectUrl,
    isExternalUrl = isExternalUrl,
    redirectable = redirectable,
    mainCategoryId = mainCategoryId,
    categoryId = categoryId,
)
