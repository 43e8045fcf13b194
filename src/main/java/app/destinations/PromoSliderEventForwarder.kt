package app.destinations

import androidx.lifecycle.viewModelScope
import app.analytics3.AnalyticsScreenEvent
import app.analytics3.ProductListSource
import app.checkout2.HomeEvent
import app.checkout2.HomeViewModel
import app.promo2.PromoSliderEvents
import kotlinx.coroutines.launch

class PromoSliderEventForwarder(
    private val receiver: HomeViewModel
) : (PromoSliderEvents) -> Unit {


    /**
     * Maps each slider event onto a home event or a promotion call; the when is exhaustive over
     * the event types.
     */
    override fun invoke(event: PromoSliderEvents) {
        when (event) {
            is PromoSliderEvents.AddProduct -> with(event) {
                // A direct add from the slider always reports the dashboard screen and slider
                // source, whatever screen hosts the slider.
                receiver.onTriggerEvent(
                    HomeEvent.AddToBasketEvent(
                        ean,
                        price,
                        title,
                        _screenEvent = AnalyticsScreenEvent.DashboardViewEvent.instance,
                        addedFrom = ProductListSource.SliderSource.instance,
                        sliderType = "slider",
                    )
                )
            }

            is PromoSliderEvents.AddProductFromSource -> with(event) {
                // Unlike AddProduct, this reports a product click and passes through the screen
                // source carried by the event.
                receiver.onTriggerEvent(
                    HomeEvent.ProductClicked(
                        ean,
                        price,
                        title,
                        _screenEvent = source,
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
                // Promotion tracking runs in the view model's scope, so it is cancelled when the
                // view model is cleared.
                receiver.viewModelScope.launch {
                    ViewPromotionLambda(receiver, imageLink, redirectUrl, creativeSlot)
                }
            }

            is PromoSliderEvents.ClickThrough -> with(event) {
                receiver.viewModelScope.launch {
                    SelectPromotionLambda(receiver, imageLink, redirectUrl, creativeSlot)
                }
            }
        }
    }
}
