/*
 * Builds a swipe-card screen for product recommendations, along with the cards, badges, price row
 * and buttons shown on each card. RecommendationsTinderScreen takes the product list from state
 * and pairs each product with a DragState. Each card whose direction is still unset is drawn. Each
 * swipe, left or right, is sent to the event callback as AddProductToBasket. The same list of
 * pairs is passed into every card, so the buttons on any card can find and animate the top card
 * that is still unswiped. A flag set by the completedDownloadedNewList collector makes the next
 * composition rebuild that list; the rebuild clears the flag again. An empty product list shows
 * NoProductsScreen instead and may request a refresh.
 */
package app.tinder.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.ui.badge.LabeledBadge
import app.ui.badge.BadgeStyle
import app.base.BaseModel
import app.nav.BottomNavBar
import app.ui.buttons.ActionButton
import coil.compose.AsyncImage
import com.valtalia.app.R
import app.navigation.NavigationEvent
import app.ui.util.showEnterAddressDialog
import app.core.PriceFormatter.formatPrice
import app.analytics3.Outcome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import app.cart.ui.ProductBadge
import app.cart.ui.ProductBadgeType
import app.processing2.ProductDisplayableItem
import app.recommendations.RecommendationsTinderEvent
import app.recommendations.RecommendationsTinderState
import app.destinations.RecommendationsDestination
import app.ui.swipe.Direction
import app.ui.swipe.DragState
import app.swipe.SwipeableCard
import theme.AcceptBorderColor
import theme.AcceptButtonBackground
import app.theme.AppFontFamily
import theme.BackgroundColor
import theme.IconCircleColor
import theme.NoProductsTextColor
import theme.OldPriceColor
import theme.PriceColor
import theme.ProductDescriptionColor
import theme.ProductNameColor
import theme.PromoRed
import theme.RejectButtonBackground
import app.search3.TopBar

/**
 * Shows the empty-list state: an icon in a circle, a title, a body text, and a button that sends
 * BaseModel.DefaultInstance to the navigation callback. The top bar's back action sends the same
 * value.
 */
@Composable
fun NoProductsScreen(navigation: (BaseModel) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(BackgroundColor),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(width = 72.dp, height = 72.dp)
                .background(IconCircleColor, CircleShape)
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_fire_tinder),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(48.dp)
            )
        }
        // The title is cut to two lines and the body below to three, with ellipsis, so long
        // translations cannot push the button off screen.
        Text(
            text = stringResource(id = R.string.tinder_no_products_top),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 12.dp, bottom = 2.dp),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.button.copy(
                color = NoProductsTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
                letterSpacing = 0.05.sp,
                lineHeight = 22.sp
            )
        )
        Text(
            text = stringResource(id = R.string.tinder_no_products_text),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(start = 24.dp, top = 2.dp, end = 24.dp, bottom = 20.dp),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.button.copy(
                color = NoProductsTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily,
                letterSpacing = 0.05.sp,
                lineHeight = 22.sp
            )
        )
        ActionButton(
            text = stringResource(id = R.string.cart_popup_upsale_back),
            modifier = Modifier
                .padding(horizontal = 64.dp, vertical = 2.dp)
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            onClick = { navigation(BaseModel.DefaultInstance) })
    }
}

/**
 * Shows the approval hand tilted 18 degrees, fading in and out over 300 ms. SwipeableProductCard
 * drives visible from its isSwipingRight flag.
 */
@Composable
fun SwipeRightIndicator(modifier: Modifier, visible: Boolean) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier
            .rotate(18f)
            .padding(start = 24.dp, top = 24.dp),
        enter = fadeIn(animationSpec = tween(300)),
        exit = fadeOut(animationSpec = tween(300))
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_valtalia_hand_ok),
            contentDescription = ""
        )
    }
}

/**
 * Mirrors SwipeRightIndicator with a -18 degree tilt, and pads the end side instead of the start
 * so it sits in the opposite corner.
 */
@Composable
fun SwipeLeftIndicator(modifier: Modifier, visible: Boolean) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier
            .rotate(-18f)
            .padding(top = 24.dp, end = 24.dp),
        enter = fadeIn(animationSpec = tween(300)),
        exit = fadeOut(animationSpec = tween(300))
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_valtalia_hand_not_ok),
            contentDescription = ""
        )
    }
}

/**
 * Stacks the product's badges in a fixed order: promo label, new, hit, cold, zero waste. Each
 * badge is followed by a 10 dp spacer, including the last one.
 */
@Composable
fun ProductBadges(modifier: Modifier = Modifier, product: ProductDisplayableItem) {
    Column(modifier = modifier.padding(start = 24.dp, top = 24.dp)) {
        if (product.isPromo) {
            val promoLabel = product.promoText
            // A promo product with a null or empty promoText shows no promo badge, and no spacer
            // either.
            if (!promoLabel.isNullOrEmpty()) {
                LabeledBadge(
                    modifier = Modifier.clip(RoundedCornerShape(4.dp)),
                    type = BadgeStyle.QUESTION,
                    text = promoLabel
                )
                Spacer(modifier = Modifier.size(10.dp))
            }
        }
        if (product.isNew) {
            ProductBadge(ProductBadgeType.New, 15f)
            Spacer(modifier = Modifier.size(10.dp))
        }
        if (product.isHit) {
            ProductBadge(ProductBadgeType.Hit, 15f)
            Spacer(modifier = Modifier.size(10.dp))
        }
        if (product.isCold) {
            ProductBadge(ProductBadgeType.Cold, 15f)
            Spacer(modifier = Modifier.size(10.dp))
        }
        if (product.isRecyclable) {
            ProductBadge(ProductBadgeType.ZeroWaste, 15f)
            Spacer(modifier = Modifier.size(10.dp))
        }
    }
}

/**
 * Draws a reject button and an accept button of equal width. Each one animates the top remaining
 * card instead of the card it is drawn on.
 */
@Composable
fun SwipeButtons(
    productAddedMessage: String,
    scaffoldState: ScaffoldState,
    scope: CoroutineScope,
    swipeStates: List<Pair<ProductDisplayableItem, DragState>>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Card(
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(90.dp)
        ) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(90.dp))
                    .background(RejectButtonBackground, RoundedCornerShape(90.dp))
                    .border(3.dp, PromoRed.copy(alpha = 0.2f), CircleShape)
                    .clickable {
                        // Swipes the topmost card that is still in the stack
                        scope.launch {
                            // The cards are drawn in list order, so the last unswiped entry is the
                            // one on top. When every card has a direction, lastOrNull yields null
                            // and the safe calls do nothing. Otherwise the card slides left over
                            // 1200 ms.
                            swipeStates.lastOrNull { it.second.currentDirection.value == null }
                                ?.second
                                ?.animateTo(Direction.LEFT, tween(1200))
                        }
                    }
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_valtalia_hand_not_ok),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(9.dp)
                        .height(56.dp)
                        .align(Alignment.Center),
                    contentScale = ContentScale.Fit
                )
            }
        }
        Spacer(modifier = Modifier.width(16.dp))
        Card(
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(90.dp)
        ) {
            Box(
                modifier = Modifier
                    .background(AcceptButtonBackground, RoundedCornerShape(90.dp))
                    .border(3.dp, AcceptBorderColor.copy(alpha = 0.2f), CircleShape)
                    .clickable {
                        scope.launch {
                            // Same lookup as the reject button, animating the top remaining card
                            // to the right over 1200 ms.
                            swipeStates.lastOrNull { it.second.currentDirection.value == null }
                                ?.second
                                ?.animateTo(Direction.RIGHT, tween(1200))
                        }
                        // Runs right after the animation coroutine is launched, not after it
                        // finishes, so the snackbar appears while the card is still moving.
                        showProductAddedSnackbar(scope, scaffoldState, productAddedMessage)
                    }
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_valtalia_hand_ok),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(9.dp)
                        .height(56.dp)
                        .align(Alignment.Center),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

/**
 * Hosts the whole screen. It shows the address dialog when state asks for it, the empty state for
 * an empty list, and otherwise the stack of swipeable cards. Card directions are turned into
 * basket events.
 */
@Composable
fun RecommendationsTinderScreen(
    state: RecommendationsTinderState,
    events: (RecommendationsTinderEvent) -> Unit,
    canDownloadNewList: Boolean,
    completedDownloadedNewList: Flow<Boolean>,
    navController: NavHostController,
    navigation: (BaseModel) -> Unit
) {
    val products = state.tinderProductList
    val scope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    val productAddedMessage = stringResource(id = R.string.tinder_added_to_the_cart)
    // Marks that a new list has arrived and the swipe states must be rebuilt. The collector below
    // sets it, and the rebuild branch and the all-swiped check clear it.
    val newListDownloaded = remember { mutableStateOf(false) }
    // The constant key starts this collector once while the screen stays composed; recompositions
    // do not restart it. Debounce keeps only the last of values sent within 100 ms, so true
    // followed by false 50 ms later yields only false and sets nothing.
    LaunchedEffect("CompletedDownloadedNewList") {
        completedDownloadedNewList.debounce(100L).collectLatest { completed ->
            if (completed) {
                // Cleared after each rebuild and once every card is swiped, so later arrivals can
                // trigger the next rebuild.
                newListDownloaded.value = true
            }
        }
    }
    // Both dialog actions send Close. Entering an address also navigates to OpenAddAddress.
    if (state.showAddressNotProvidedDialog) {
        showEnterAddressDialog(
            onEnterAddress = {
                events(RecommendationsTinderEvent.Close)
                navigation(NavigationEvent.OpenAddAddress)
            },
            onClose = { events(RecommendationsTinderEvent.Close) }
        )
    }
    // Holds each product paired with its drag state. It stays null until the first rebuild, and
    // that null is what forces the first build below.
    val swipeStates = remember { mutableStateOf<List<Pair<ProductDisplayableItem, DragState>>?>(null) }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        topBar = {
            TopBar(
                title = "",
                showNavigationIcon = false,
                onBackClick = { navigation(BaseModel.DefaultInstance) },
                actions = {
                    Text(
                        text = stringResource(id = R.string.tinder_right_menu),
                        modifier = Modifier.clickable { navigation(NavigationEvent.OpenAddAddress) }
                    )
                }
            )
        },
        bottomBar = {
            BottomNavBar(
                "${RecommendationsDestination.route}/false",
                navController,
                false,
                state.basketTotalValue
            )
        },
        snackbarHost = { SnackbarHost(hostState = it) }
    ) { padding ->
        val currentProducts = state.tinderProductList
        // Only an empty, non-null list shows the empty state; a null list falls through to the
        // card branch. The Refreshed(true) request is made during composition, so it is sent again
        // on each recomposition while both conditions hold.
        if (currentProducts != null && currentProducts.isEmpty()) {
            NoProductsScreen(navigation)
            if (canDownloadNewList && !state.wasRefreshedAfterAddingAddress) {
                events(RecommendationsTinderEvent.Refreshed(true))
            }
        } else {
            // Rebuild the swipe states when a new list has arrived
            if (products != null && newListDownloaded.value || swipeStates.value == null) {
                // AddressDialogDismissed is sent on every rebuild, before the new pairs are
                // created.
                events(RecommendationsTinderEvent.AddressDialogDismissed())
                swipeStates.value = products?.map { product ->
                    val density = LocalDensity.current
                    // Each DragState gets the screen size in pixels. For example, screenWidthDp
                    // 360 at density 3 gives 1080 px.
                    val screenWidth = with(density) { LocalConfiguration.current.screenWidthDp.dp.toPx() }
                    val screenHeight = with(LocalDensity.current) { LocalConfiguration.current.screenHeightDp.dp.toPx() }
                    val dragState = remember { DragState(screenWidth, screenHeight) }
                    Pair(product, dragState)
                }
                // Without this reset, the first half of the condition above would stay true and
                // the pairs would be rebuilt on every recomposition.
                newListDownloaded.value = false
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(BackgroundColor)
                    .padding(padding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // While isLoading, a white full-size box with a 100 dp spinner is placed ahead of
                // the card stack in the column.
                if (state.isLoading) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.White)
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .size(100.dp)
                                .align(Alignment.Center)
                        )
                    }
                }
                Box(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    contentAlignment = Alignment.Center
                ) {
                    val shownProducts = state.tinderProductList
                    // Cards are drawn only for a non-empty list whose pairs have already been
                    // built.
                    if (shownProducts != null && shownProducts.isNotEmpty() && swipeStates.value != null) {
                        val states = swipeStates.value
                        // Every card has been swiped away
                        if (states != null && states.all { it.second.currentDirection.value != null }) {
                            newListDownloaded.value = false
                            events(RecommendationsTinderEvent.Refreshed(false))
                        }
                        // Swiped cards are no longer drawn, but the effect below stays composed
                        // for every pair, so each product's direction change is still observed.
                        swipeStates.value?.forEach { (product, dragState) ->
                            if (dragState.currentDirection.value == null) {
                                // The full pair list is passed down so the buttons inside this
                                // card can pick the top unswiped card.
                                SwipeableProductCard(
                                    product,
                                    dragState,
                                    scope,
                                    productAddedMessage,
                                    scaffoldState,
                                    swipeStates.value!!
                                )
                            }
                            // Keyed on the product and its direction, this effect runs once on
                            // entry with a null direction and sends nothing. It runs again when
                            // the direction becomes LEFT or RIGHT. Both directions send
                            // AddProductToBasket with that direction and Outcome.Unauthorized.
                            LaunchedEffect(product, dragState.currentDirection.value) {
                                val direction = dragState.currentDirection.value
                                if (direction != null) {
                                    events(RecommendationsTinderEvent.AddProductToBasket(product.remoteId, product.ean, product.price, product.title, Outcome.Unauthorized, direction))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Wraps the product content in SwipeableCard. Two local flags show the matching indicator while a
 * drag leans left or right, and a completed right swipe shows the added-to-cart snackbar.
 */
@Composable
fun SwipeableProductCard(
    product: ProductDisplayableItem,
    swipeState: DragState,
    scope: CoroutineScope,
    productAddedMessage: String,
    scaffoldState: ScaffoldState,
    swipeStates: List<Pair<ProductDisplayableItem, DragState>>
) {
    val isSwipingRight = remember { mutableStateOf(false) }
    val isSwipingLeft = remember { mutableStateOf(false) }
    // The remembered lambda keeps one instance across recompositions. It captures only the two
    // state holders, so it always writes the current flags.
    val onDragCanceled = remember {
        {
            isSwipingRight.value = false
            isSwipingLeft.value = false
        }
    }
    // Not remembered, so a new lambda is passed to SwipeableCard on each composition of this card.
    val onSwipedRight = { showProductAddedSnackbar(scope, scaffoldState, productAddedMessage) }
    // Sets exactly one flag for LEFT or RIGHT. Any other Direction value leaves both flags
    // unchanged.
    val onDragDirection = remember {
        { direction: Direction ->
            if (direction == Direction.RIGHT) {
                isSwipingRight.value = true
                isSwipingLeft.value = false
            } else if (direction == Direction.LEFT) {
                isSwipingLeft.value = true
                isSwipingRight.value = false
            }
        }
    }
    SwipeableCard(swipeState, onDragCanceled, onSwipedRight, onDragDirection) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 48.dp)
                .background(Color.White, RoundedCornerShape(16.dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Weight 1f gives the image area whatever height is left after the texts, the price
            // and the buttons.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // The same placeholder drawable is shown while loading and when the image fails,
                // so a broken imagePath looks like a loading image.
                AsyncImage(
                    model = product.imagePath,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.Center)
                        .padding(24.dp),
                    placeholder = painterResource(id = R.drawable.ic_placeholder),
                    error = painterResource(id = R.drawable.ic_placeholder),
                    contentScale = ContentScale.Fit
                )
                ProductBadges(modifier = Modifier.align(Alignment.TopStart), product = product)
                // The right indicator shares the top-start corner with the badges. The left one
                // takes the top end.
                SwipeRightIndicator(Modifier.align(Alignment.TopStart), isSwipingRight.value)
                SwipeLeftIndicator(Modifier.align(Alignment.TopEnd), isSwipingLeft.value)
            }
            Text(
                text = product.title,
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(horizontal = 24.dp),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.button.copy(
                    color = ProductNameColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFontFamily,
                    letterSpacing = 0.01.sp,
                    lineHeight = 22.4.sp
                )
            )
            // A pricePerUnitText of "2.50/kg" adds " (2.50/kg)" after the subtitle; null adds
            // nothing.
            val unitSuffix = product.pricePerUnitText?.let { " ($it)" } ?: ""
            Text(
                text = product.subtitle + unitSuffix,
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(start = 24.dp, top = 4.dp),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.button.copy(
                    color = ProductDescriptionColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontFamily,
                    letterSpacing = 0.1.sp,
                    lineHeight = 21.sp
                )
            )
            Box(
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(start = 24.dp, top = 4.dp)
            ) {
                ProductPrice(product)
            }
            // Each composed card draws its own pair of buttons. They all act on the same list, so
            // pressing them on any card moves the top card.
            SwipeButtons(productAddedMessage, scaffoldState, scope, swipeStates)
        }
    }
}

/**
 * Shows the current price, red for promo products. The struck-through old price appears only when
 * the product is a promo and priceBeforePromo is above zero.
 */
@Composable
fun ProductPrice(product: ProductDisplayableItem) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        val priceColor = if (product.isPromo) PromoRed else PriceColor
        // Spaces are removed from the whole resource string after the formatted price is inserted,
        // including any spaces the template itself contains.
        Text(
            text = stringResource(id = R.string.all_pln_currency, formatPrice(product.price)).replace(" ", ""),
            modifier = Modifier.align(Alignment.Bottom),
            color = priceColor,
            style = MaterialTheme.typography.button.copy(
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = AppFontFamily,
                letterSpacing = (-0.5).sp,
                lineHeight = 21.sp
            )
        )
        if (product.isPromo) {
            val oldPrice = product.priceBeforePromo
            if (oldPrice != null && oldPrice > 0f) {
                // Padding of 3 dp on each side of an empty spacer makes a 6 dp gap.
                Spacer(modifier = Modifier.padding(3.dp))
                // Here only the formatted number loses its spaces before it is inserted, so spaces
                // in the resource template stay.
                Text(
                    text = stringResource(id = R.string.all_pln_currency, formatPrice(oldPrice).replace(" ", "")),
                    modifier = Modifier
                        .align(Alignment.Bottom)
                        .padding(bottom = 2.dp),
                    color = OldPriceColor,
                    style = MaterialTheme.typography.button.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFontFamily,
                        letterSpacing = (-0.5).sp,
                        lineHeight = 21.sp,
                        textDecoration = TextDecoration.LineThrough
                    )
                )
            }
        }
    }
}

/**
 * Launches a child coroutine to show the snackbar and cancels it after 1000 ms, which is shorter
 * than SnackbarDuration.Short. Cancelling the showSnackbar call removes the snackbar.
 */
fun showProductAddedSnackbar(scope: CoroutineScope, scaffoldState: ScaffoldState, productAddedMessage: String) {
    scope.launch {
        val snackbarJob = launch {
            scaffoldState.snackbarHostState.showSnackbar(
                productAddedMessage,
                duration = SnackbarDuration.Short
            )
        }
        // Hide the snackbar after one second
        delay(1000L)
        // If this snackbar is still waiting behind another one, the cancel drops it before it is
        // shown.
        snackbarJob.cancel()
    }
}
