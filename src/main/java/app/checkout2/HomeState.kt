/*
 * Holds everything the home screen renders as one immutable value: the catalogue lists, the
 * current address, store availability, the dialog and tutorial flags, login state and the basket
 * total.
 */
package app.checkout2

import app.actions.UiAction
import app.category2.CategoryDisplayableItem
import app.category2.SpecialCategoryDisplayableItem
import app.synetor.menu.AdditionalMenuOption
import app.processing2.ProductDisplayableItem
import delivery.address.Address2
import openinghours.OpeningState
import slider.SliderItem
import tutorial.state.NewContentVisitedState

/**
 * As a data class it gets value equality and copy(), and because every field is a val, changing
 * one flag means building a new state. The four nullable fields (address, error message, chipTime,
 * basket total) may be null, and each list may be empty.
 */
data class HomeState(
    val isAddressAddedFromOnboarding: Boolean,
    val isNotificationPermissionAsked: Boolean,
    val categories: List<CategoryDisplayableItem>,
    val sliderItems: List<SliderItem>,
    val bestsellers: List<ProductDisplayableItem>,
    val specialCategories: List<SpecialCategoryDisplayableItem>,
    val currentAddress: Address2?,
    val errorMessage: String?,
    val openAddressNotProvidedDialog: Boolean,
    val newContentVisitedState: NewContentVisitedState,
    val openDealsNewContentTutorialDialog: Boolean,
    val openRecommendationsTinderNewContentTutorialDialog: Boolean,
    val syneTorAvailability: OpeningState,
    val isActiveOrder: Boolean,
    val showSyncDialog: Boolean,
    val ageVerificationState: UiAction,
    val chipTime: Int?,
    val showHelpDialog: Boolean,
    val isLogged: Boolean,
    val additionalMenuOptions: List<AdditionalMenuOption>,
    val basketTotalValue: Float?,
    val storiesDataLoaded: Boolean
)
