/*
 * Renders the second onboarding step as a full-screen banner above two buttons, one to register
 * and one to continue as a guest. The screen passes no logic of its own to the buttons. It wraps
 * handleAction and navigate in click-action objects and remembers them keyed on those lambdas, so
 * the same instance survives recompositions until a lambda changes. While state.isProcessing is
 * true, BlankScreen is emitted before the Scaffold, not in place of it.
 */
package app.onboarding2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.valtalia.app.R
import app.base.BaseModel
import app.onboarding3.OnboardingSecondStepState
import app.onboarding3.OnboardingStep
import app.ui.buttons.ActionButton
import app.ui.buttons.LabelButton
import app.dialog.BlankScreen
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import ui.SearchDividerStyle

@Composable
fun OnboardingScreen(
    state: OnboardingSecondStepState,
    handleAction: (OnboardingStep) -> Unit,
    navigate: (BaseModel) -> Unit
) {
    // These are plain aliases of the parameters. The remember keys below compare these same lambda
    // instances.
    val events = handleAction
    val navigation = navigate

    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful composition, so the transparent status bar with dark
    // icons is applied again on each recomposition.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true
        )
    }

    if (state.isProcessing) {
        BlankScreen()
    }

    // The navigation-bar inset is applied on the Scaffold itself, and the Scaffold's own
    // paddingValues are applied again on the inner Column.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = SearchDividerStyle.backgroundColor,
                shape = RectangleShape
            )
            .windowInsetsPadding(WindowInsets.navigationBars)
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // The weights 0.8f and 0.2f split the Column's height, so 1000dp of available height
            // gives the banner 800dp and the button area 200dp. FillWidth scales the image to the
            // full width.
            Image(
                painter = painterResource(R.drawable.banner_onboarding_second_step),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.8f),
                contentScale = ContentScale.FillWidth
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.2f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ActionButton(
                    text = stringResource(R.string.login_failed_dialog_register_btn),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 10.dp, end = 20.dp),
                    onClick = remember(navigation) {
                        // The action is rebuilt only when the navigation lambda changes.
                        RegisterClickAction(
                            navigation = navigation
                        )
                    }
                )

                LabelButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 10.dp),
                    text = stringResource(R.string.onboarding_continue_as_guest_btn),
                    onClick = remember(events, navigation) {
                        // Keyed on both lambdas because GuestContinueClickAction captures both of
                        // them.
                        GuestContinueClickAction(
                            events = events,
                            navigation = navigation
                        )
                    }
                )
            }
        }
    }


}
