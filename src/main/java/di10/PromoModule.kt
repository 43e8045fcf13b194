package di10

import app.basket3.BasketViewModel as PromoViewModel
import product.ui.RecommendationSource as PromoArgs
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

object PromoModule {
    val module = module {
        // Both definitions here create PromoViewModel, one from the constructor and one from
        // explicit arguments.
        viewModelOf(::PromoViewModel)
        // The first argument comes from the definition parameters instead of the scope
        viewModel { (promoArgs: PromoArgs) ->
            PromoViewModel(promoArgs, get(), get(), get(), get(), get(), get(), get())
        }
    }
}
