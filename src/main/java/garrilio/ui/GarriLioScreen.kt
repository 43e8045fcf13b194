/*
 * Lays out the promo voucher screen as a full-size Scaffold with a titled top bar, the shared
 * snackbar slot and a centered referral request form fed from GarriLioState. Back presses send
 * BaseModel.DefaultInstance to navigation, while the form's share events go out through events.
 * One remembered ScaffoldState is passed both to the Scaffold and to the form.
 */
package garrilio.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import app.base.BaseModel
import app.promo.GarriLioEffect
import app.promo.GarriLioState
import app.referrals2.ReferralsColors
import app.referrals2.ReferralsRequestContent
import app.search3.TopBar
import com.valtalia.app.R
import ui.contentColor
import ui.SearchDividerStyle

/**
 * Screen for entering a promo voucher code; child effects are wrapped as
 * GarriLioEffect.TypedEffect before reaching events, and back goes through navigation.
 */
@Composable
fun GarriLioContent(
    state: GarriLioState,
    events: (GarriLioEffect) -> Unit,
    navigation: (app.base.BaseModel) -> Unit,
) {
    // Remembered across recompositions and handed to both Scaffold and ReferralsRequestContent, so
    // the form works with the same scaffold whose snackbar host is snackbarContent.
    val scaffoldState = rememberScaffoldState()
    Scaffold(
        modifier = Modifier.fillMaxSize().background(SearchDividerStyle.background, shape = RectangleShape),
        scaffoldState = scaffoldState,
        topBar = {
            TopBar(
                title = stringResource(id = R.string.promo_voucher_screen_title),
                color = MaterialTheme.colors.contentColor(),
                onBackClick = { navigation(BaseModel.DefaultInstance) },
                showNavigationIcon = true
            )
        },
        snackbarHost = snackbarContent,
        content = { paddingValues ->
            Box(
                modifier = Modifier.fillMaxSize().padding(paddingValues = paddingValues)
            ) {
                // Sits inside a Box padded by the Scaffold's paddingValues, so the form is
                // centered in the area left below the top bar; all of its colors come from
                // SearchDividerStyle.
                ReferralsRequestContent(
                    modifier = Modifier.align(Alignment.Center),
                    code = state.code,
                    requestState = state.requestState,
                    scaffoldState = scaffoldState,
                    colors = ReferralsColors(
                        backgroundColor = SearchDividerStyle.accent,
                        contentColor = SearchDividerStyle.cardBackground,
                        buttonDisabledColor = SearchDividerStyle.InactiveButton
                    ),
                    onSendShareEvent = { effect -> events(GarriLioEffect.TypedEffect(effect)) }
                )
            }
        }
    )
}
