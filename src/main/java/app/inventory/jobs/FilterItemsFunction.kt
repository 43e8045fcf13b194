/*
 * On a RetryAction, drops banners whose containsAlco is true and keeps false and null ones;
 * otherwise returns items unchanged.
 */
package app.inventory.jobs

import app.actions.RetryAction
import app.actions.UiAction
import slider.SliderBannerItem

class FilterItemsFunction {
    suspend operator fun invoke(
        items: List<SliderBannerItem>,
        action: UiAction,
    ): List<SliderBannerItem> =
        if (action is RetryAction) items.filter { it.containsAlco != true } else items
}
