/*
 * Translates promo slider actions into HomeViewModel work. Add, product-click and source-change
 * actions become DialogEvent instances sent through onTriggerEvent. Promotion view and
 * click-through actions launch promotion lambdas in the view model's coroutine scope. The
 * forwarder keeps no state of its own.
 */
package app.destinations

import androidx.lifecycle.viewModelScope
import app.analytics3.AnalyticsScreenEvent
import app.analytics3.ProductListSource
import app.checkout2.DialogEvent as HomeEvent
import app.checkout2.SelectPromotionLambda
import app.checkout2.ViewPromotionLambda
import app.checkout2.HomeViewModel
import app.promo2.Action as PromoSliderEvents
import kotlinx.coroutines.launch

internal class PromoSliderEventForwarder(
    private val receiver: HomeViewModel
) : (PromoSliderEvents) -> Unit {


    override fun invoke(event: PromoSliderEvents) {
        when (event) {
            is PromoSliderEvents.AddProduct -> with(event) {
                // Adding from the slider always tags the event with the dashboard view event, the
                // slider list source and the "slider" label, whatever the action carries.
                receiver.onTriggerEvent(
                    HomeEvent.AddToBasketEvent(
                        ean,
                        price,
                        title,
                        AnalyticsScreenEvent.DashboardViewEvent.instance,
                        ProductListSource.SliderSource.instance,
                        "slider",
                    )
                )
            }

            is PromoSliderEvents.AddProductFromSource -> with(event) {
                // Unlike AddProduct, a product click passes along the source carried by the
                // action.
                receiver.onTriggerEvent(
                    HomeEvent.ProductClicked(
                        ean,
                        price,
                        title,
                        source,
                    )
                )
            }

            is PromoSliderEvents.ShowSource -> with(event) {
                receiver.onTriggerEvent(
                    HomeEvent.SourceChanged(
                        source
                    )
                )
            }

            is PromoSliderEvents.ViewClick -> with(event) {
                // The lambda is built and invoked at once inside a launched coroutine, so invoke
                // returns before the promotion view is handled.
                receiver.viewModelScope.launch {
                    ViewPromotionLambda(receiver, imageLink, redirectUrl, creativeSlot)()
                }
            }

            is PromoSliderEvents.ClickThrough -> with(event) {
                receiver.viewModelScope.launch {
                    // Follows the same pattern as ViewClick, but uses SelectPromotionLambda for
                    // the click-through.
                    SelectPromotionLambda(receiver, imageLink, redirectUrl, creativeSlot)()
                }
            }
        }
    }
}
