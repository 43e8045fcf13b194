/*
 * Builds the scrolling content of a deal details screen from a DealDetailsState, emitting list
 * items in a fixed order: an info header, an optional validity date, an optional short
 * description, a three-column product grid, an optional promotional description and a closing
 * shared item. Product taps are turned into DealDetailsSource values for onClick, except one
 * card-tap branch that sends a navigation model to onInfo. The builder reads state only and keeps
 * nothing between calls, so each invoke rebuilds the list from the current state.
 */
package ageverification2

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.Action
import app.actions.isReset
import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.base.BaseModel
import app.basket6.DealDetailsSource
import app.basket6.DealDetailsState
import app.navigation.LoginNavigation
import app.product.ui.ProductItem
import com.valtalia.app.R
import org.joda.time.format.DateTimeFormat
import app.cart.ui.gridItems
import app.core.withCurrentLocale
import ui.AppFonts
import ui.SearchDividerStyle

/**
 * Implementing Function1 over LazyListScope lets an instance be passed where a list-content lambda
 * is expected, with invoke doing the work.
 */
class DealsContentBuilder(

  private val state: DealDetailsState,

  private val context: Context,

  private val onClick: (DealDetailsSource) -> Unit,

  private val onInfo: (BaseModel) -> Unit

):Function1<LazyListScope, Unit> {
  override fun invoke(p1: LazyListScope) {
    // Throws if dealDetails is null, so this builder must only be invoked once deal details are
    // present in the state.
    val dealDetails  = state.dealDetails!!
    
    p1.item {
      with(InfoItem(context, state)) { Content() }
    }
    
    // Checking here rather than inside the item means no empty list item is emitted when the deal
    // has no end date.
    if (dealDetails .endDate  != null) {
      p1.item {
        val timestamp  = dealDetails .endDate 
        // The pattern prints a two-digit day, a two-digit month and a four-digit year separated by
        // dots, with the formatter built on every composition of this item.
        val endDate = timestamp?.let { date ->
          val formatter = DateTimeFormat.forPattern("dd.MM.yyyy").withCurrentLocale()
          formatter.print(date)
        }
        
        // The let result is null only when timestamp is null, which the outer check already rules
        // out, so the date text is shown whenever an end date exists.
        if (endDate  != null) {
          Text(modifier 
            = Modifier
            .fillMaxWidth()
            .padding(
                top = 12.dp
                ), text 
              = stringResource(R.string.deals_valid_until, endDate ), style = TextStyle(
                    color = SearchDividerStyle.bodyColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily,
                    lineHeight = 18.sp
              ))
          
        }
      }
      
    }
    
    // An empty short description emits no item at all, so its padding does not leave a gap.
    if (dealDetails .shortDescription.length > 0) {
      p1.item {
        Text(modifier = Modifier
          .fillMaxWidth()
          .padding(
              top = 16.dp,
              bottom = 18.dp
              ), text = dealDetails .shortDescription, style = TextStyle(
                  color = SearchDividerStyle.bodyColor,
                  fontSize = 14.sp,
                  fontWeight = FontWeight.Normal,
                  lineHeight = 21.sp,
                  fontFamily = AppFonts.fontFamily
        ) )
      }
      
    }
    
    // Products are laid out three per row, and the lambda below renders one product per grid cell.
    p1.gridItems(
dealDetails .products,
      3,
    modifier = Modifier.padding(top = 6.dp)
    )
    {
      // The subtract action always reports UnavailableDeal with no age check, unlike the add and
      // card actions.
      ProductItem(
        product=it,
        ageVerificationState=state.ageVerificationState,
      onAddClick
      = {      
        onClick(
                                                              if (it.verifyAge&&!state.ageVerificationState.isReset()) {
                                                                DealDetailsSource.SourceDeal(
                            Action.AddProduct(
                              it.ean, it.price, it.title, AnalyticsScreenEvent.DealsDetailsEvent.instance,
                              ProductListSource.DealsSource.instance,
                              Outcome.Loading
                            )
                          )
                                                              } else {
                                                                DealDetailsSource.AddedDeal(
                            it.ean, it.price, it.title, AnalyticsScreenEvent.DealsDetailsEvent.instance,
                            ProductListSource.DealsSource.instance
                          )
                                                              }
                        )
        
      },
    onSubtractClick = {
                                  onClick(DealDetailsSource.UnavailableDeal(
                          it.ean, it.price,
                          title = it.title, AnalyticsScreenEvent.DealsDetailsEvent.instance))
      },
      onCardClick = {
                                      val ean = it.ean
                                      // Age-restricted products need verification before opening, otherwise show the login flow
                                      if (it.verifyAge && !state.ageVerificationState.isReset()) {
                                          // Only age-restricted products with a non-reset
                                          // verification state reach onClick here; all other
                                          // cards, including unrestricted ones, go to onInfo with
                                          // the phone login model for that ean.
                                          onClick(DealDetailsSource.SourceDeal(Action.Product(ean)))
                                      } else {
                                          onInfo(LoginNavigation.LoginNavigationPhone(ean))
                                      }
                      })
      }
    
    // The heading and body share one item, so the promotional heading never appears without its
    // description.
    if (dealDetails .description.length > 0) {
      p1.item {
            Text(modifier = Modifier .fillMaxWidth()
                    .padding(
                        top = 16.dp
                        ),

                text = stringResource(R.string.deals_promo_description), style = TextStyle(
                    color = SearchDividerStyle.promoColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 22.sp,
                    fontFamily = AppFonts.fontFamily
                ) )
                Text(modifier = Modifier .fillMaxWidth()
                        .padding(
                        top = 16.dp
                        ), text = dealDetails .description, style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 21.sp,
                fontFamily = AppFonts.fontFamily,
                    color = SearchDividerStyle.bodyColor
                ) )
      }
      
    }
    
    // This shared content item is always emitted last, after the optional sections, whatever the
    // deal holds.
    p1.item(
content = ItemContentHolder.itemContent
            )
      }
}
