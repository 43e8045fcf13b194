/*
 * Shows the game screen in a full-size white scaffold and turns entry, back presses and an outside
 * back signal into game events and a navigation choice. The system back button and the top bar's
 * back button both send a back-click event and then navigate. Each value from the back flow only
 * navigates, with no event. Where to go always comes from dispatchNavigationClick.
 */
package app.game.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.base.BaseModel
import app.navigation.GameRoute
import app.orderwait.GameEvent
import app.orderwait.OrderWaitingGameState
import app.search3.TopBar
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

@Composable
internal fun GameScreen(
  events: (GameEvent) -> Unit,
  state: OrderWaitingGameState,
  navigateBackCallback: Flow<Any>,
  navigationClicks: (BaseModel) -> Unit,
) {
  // The constant key makes this run once each time the screen enters composition, not on every
  // recomposition.
  LaunchedEffect("UserEnteredGame") {
    events(GameEvent.UserEntered)
  }
  LaunchedEffect("NavigateBackCallback") {
    navigateBackCallback.collectLatest { dispatchNavigationClick(navigationClicks, state) }
  }
  BackHandler {
    // The event goes out before the navigation, so the game sees the back click first.
    events(GameEvent.BackClick)
    dispatchNavigationClick(navigationClicks, state)
  }
  Scaffold(
      modifier = Modifier.fillMaxSize().background(Color.White, RectangleShape),
      topBar = {
        TopBar(
            title = "",
            onBackClick = {
              events(GameEvent.BackClick)
              dispatchNavigationClick(navigationClicks, state)
            },
        )
      },
      content = ScreenContentHolder.content,
  )
}

// Goes to the order route when the state asks for it and an order id is known, otherwise to the default destination.
fun dispatchNavigationClick(
    navigationClicks: (BaseModel) -> Unit,
    state: OrderWaitingGameState,
) {
  if (state.shouldNavigateToOrderDetails && state.orderId != null) {
    // The null check above makes the assertion hold. With the flag set but no order id, the
    // default instance is sent instead.
    navigationClicks(GameRoute.WithId(state.orderId!!))
  } else {
    navigationClicks(
        BaseModel.DefaultInstance,
    )
  }
}
