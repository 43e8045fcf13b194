package app.categories

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.rememberPermissionState
import com.valtalia.app.R
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

/**
 * Notification permission flow: a bottom sheet popup that calls onFinish once the user has
 * decided, or right away where no runtime permission is needed.
 */
object NotificationPermissionScreen {
    @OptIn(ExperimentalPermissionsApi::class)
    fun RequestPermission(
        onFinish: () -> Unit,
        composer: Composer,
        changed: Int
    ) {
        // Bits 2 and 4 of changed record whether onFinish is known unchanged or changed. When
        // neither is set, the composer compares the instance itself.
        val current = composer.startRestartGroup(-684375127)
        var dirty = changed
        if (changed and 14 == 0) {
            dirty = (if (current.changedInstance(onFinish)) 4 else 2) or changed
        }
        if (dirty and 11 == 2 && current.skipping) {
            current.skipToGroupEnd()
        } else {
            current.startReplaceableGroup(-448433030)
            // POST_NOTIFICATIONS is a runtime permission only from API 33 on. Below that, onFinish
            // runs straight away and no popup is shown.
            val requiresPermission = Build.VERSION.SDK_INT >= 33
            if (!requiresPermission) {
                // onFinish runs during composition here, so it runs again on every recomposition
                // below API 33.
                onFinish()
                // The open replaceable group must be closed before returning early, or the
                // composer's group stack is left unbalanced.
                current.endReplaceableGroup()
                // Registers its own restart scope so that an early-returning recomposition
                // restarts this function with the same onFinish.
                current.endRestartGroup()?.updateScope(SdkBelow33Restart(onFinish, changed))
                return
            }

            val permissionState = rememberPermissionState(
                "android.permission.POST_NOTIFICATIONS",
                null,
                current,
                6,
                2
            )

            current.endReplaceableGroup()
            current.startReplaceableGroup(-448432773)
            // Remembered across recompositions; false until the effect has run once.
            var requestedValue = current.rememberedValue()
            if (requestedValue === Composer.Empty) {
                requestedValue = mutableStateOf(false, structuralEqualityPolicy())
                current.updateRememberedValue(requestedValue)
            }
            val requested = requestedValue as MutableState<Boolean>
            current.endReplaceableGroup()

            val permissionStatus = permissionState.status
            current.startReplaceableGroup(-448432682)
            // The effect lambda is rebuilt only when onFinish is known to have changed, or when
            // nothing has been remembered yet.
            val finishChanged = dirty and 14 == 4
            var effectValue = current.rememberedValue()
            if (finishChanged || effectValue === Composer.Empty) {
                // The first run only marks the effect as started; a later status change finishes the screen.
                val effect: suspend CoroutineScope.() -> Unit = {
                    if (requested.value) {
                        onFinish()
                    }
                    requested.value = true
                }
                effectValue = effect
                current.updateRememberedValue(effectValue)
            }
            val statusCallback = effectValue as (suspend CoroutineScope.() -> Unit)
            current.endReplaceableGroup()
            // Keyed on permissionStatus: every status change cancels the running effect and
            // launches it again. Because requested is already true by then, that later launch
            // calls onFinish.
            LaunchedEffect(permissionStatus, statusCallback, current)

            val alignment = Alignment.BottomCenter
            // Back press and outside clicks both dismiss the popup, and each routes to onFinish
            // through onDismiss.
            val properties = PopupProperties(
                focusable = true,
                dismissOnBackPress = true,
                dismissOnClickOutside = true
            )
            current.startReplaceableGroup(-448432253)
            // Same rule as for the effect: the dismiss callback is replaced only when onFinish
            // changes.
            val dismissChanged = dirty and 14 == 4
            var dismissValue = current.rememberedValue()
            if (dismissChanged || dismissValue === Composer.Empty) {
                dismissValue = OnFinishCallback(onFinish)
                current.updateRememberedValue(dismissValue)
            }
            val onDismiss = dismissValue as () -> Unit
            current.endReplaceableGroup()

            Popup(
                alignment,
                IntOffset(0, 0),
                onDismiss,
                properties,
                composableLambda(
                    current,
                    1041844620,
                    true,
                    ContentLayout(onFinish, permissionState)
                ),
                current,
                27654,
                2
            )
        }
        // Restarts with the original changed value, not dirty, so the comparison of onFinish is
        // repeated on the next run.
        current.endRestartGroup()?.updateScope(RestartOnChange(onFinish, changed))
    }

    /**
     * Popup body: a 30% black scrim with a white bottom sheet holding a title, a bell image, a
     * message and two buttons.
     */
    private class ContentLayout(
        private val callback: () -> Unit,
        private val permissionState: PermissionState
    ) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            if (changed and 11 != 2 || !composer.skipping) {
                val scrimModifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.3f), RectangleShape)

                composer.startReplaceableGroup(-2117921098)
                // The interaction source is created once and kept, so ripple state survives
                // recompositions.
                var interactionValue = composer.rememberedValue()
                if (interactionValue === Composer.Empty) {
                    interactionValue = MutableInteractionSource()
                    composer.updateRememberedValue(interactionValue)
                }
                val interactionSource = interactionValue as MutableInteractionSource
                composer.endReplaceableGroup()

                val indication = rememberRipple(false, 0.dp, composer, 54, 4)

                composer.startReplaceableGroup(-2117920946)
                val onFinish = callback
                val finishChanged = composer.changedInstance(onFinish)
                var scrimClickValue = composer.rememberedValue()
                // A click on the scrim also calls onFinish through ScrimClickLambda.
                if (finishChanged || scrimClickValue === Composer.Empty) {
                    scrimClickValue = ScrimClickLambda(onFinish)
                    composer.updateRememberedValue(scrimClickValue)
                }
                val onScrimClick = scrimClickValue as () -> Unit
                composer.endReplaceableGroup()

                val boxModifier = scrimModifier.clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    onClick = onScrimClick
                )

                // Box layout node covering the whole popup
                composer.startReplaceableGroup(733328855)
                // The box aligns its children to TopStart, but the sheet overrides this with
                // BottomCenter alignment.
                val boxPolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val boxHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap
                val nodeFactory = ComposeUiNode.Constructor
                val boxContent = modifierMaterializerOf(boxModifier)
                // Node creation needs the composer's applier to be an Applier; invalidApplier is
                // called otherwise.
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                // A new node is created only while inserting. On recomposition the existing node
                // is reused.
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written to the node only on insert or when it differs from the
                // stored value, which avoids redundant updates.
                if (composer.inserting || composer.rememberedValue() != boxHash) {
                    composer.updateRememberedValue(boxHash)
                    composer.apply(boxHash, setKeyHash)
                }
                boxContent(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)

                // The sheet is pinned to the bottom, fills the width, and has 10dp rounded top
                // corners with 18dp and 24dp padding.
                val sheetModifier = with(BoxScopeInstance) { Modifier.align(Alignment.BottomCenter) }
                    .fillMaxWidth(1f)
                    .background(Color.White, RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                    .padding(horizontal = 18.dp, vertical = 24.dp)

                // Column layout node holding the sheet content
                composer.startReplaceableGroup(-483455358)
                // Children are stacked from the top and centred horizontally.
                val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally, composer)
                composer.startReplaceableGroup(-1323940314)
                val columnHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val columnContent = modifierMaterializerOf(sheetModifier)
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != columnHash) {
                    composer.updateRememberedValue(columnHash)
                    composer.apply(columnHash, setKeyHash)
                }
                columnContent(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)

                val title = stringResource(R.string.notifications_text, composer)
                val fontFamily = AppFonts.family
                m0.z8_2.c(
                    title, null, AppColors.titleText, 18.sp, null, k2.b0_2.u, fontFamily,
                    t2.u_2.b(0.05), null, null, 28.sp, 0, false, 0, 0, null,
                    null, composer, 12782592, 6, 129810
                )
                Spacer(Modifier.height(16.dp), composer)
                Image(
                    painterResource(R.drawable.ic_notification_bell, composer), null,
                    Modifier.size(135.dp), null, null, 0f, null, composer, 440,
                    120
                )
                Spacer(Modifier.height(16.dp), composer)
                val message = stringResource(R.string.notifications_text1, composer)
                m0.z8_2.c(
                    message, null, AppColors.bodyText, 14.sp, null, k2.b0_2.p, fontFamily,
                    t2.u_2.b(0.09), null, TextAlign.Center, 22.sp, 0, false, 0, 0,
                    null, null, composer, 12782592, 6, 129298
                )
                Spacer(Modifier.height(28.dp), composer)

                val enableText = stringResource(R.string.notifications_on, composer)
                composer.startReplaceableGroup(-152756441)
                // Rebuilt when either the permission state or onFinish changes, since the click
                // uses both.
                val enableChanged = composer.changed(permissionState) or composer.changedInstance(onFinish)
                var enableValue = composer.rememberedValue()
                if (enableChanged || enableValue === Composer.Empty) {
                    enableValue = EnableNotificationsLambda(permissionState, onFinish)
                    composer.updateRememberedValue(enableValue)
                }
                val onEnable = enableValue as () -> Unit
                composer.endReplaceableGroup()
                PrimaryButton(
                    enableText, null, false, null, null, 0L, null, null, 0L, false, null, onEnable, composer, 0, 0,
                    2046
                )
                Spacer(Modifier.height(8.dp), composer)

                val laterText = stringResource(R.string.notifications_later, composer)
                composer.startReplaceableGroup(-152756011)
                // The "later" action depends only on onFinish.
                val laterChanged = composer.changedInstance(onFinish)
                var laterValue = composer.rememberedValue()
                if (laterChanged || laterValue === Composer.Empty) {
                    laterValue = LaterClickLambda(onFinish)
                    composer.updateRememberedValue(laterValue)
                }
                val onLater = laterValue as () -> Unit
                composer.endReplaceableGroup()
                SecondaryButton(null, laterText, 0L, 0L, false, onLater, composer, 0, 29)
                Spacer(Modifier.height(8.dp), composer)

                // These calls close, in reverse order, the groups and nodes opened for the column
                // and then the box. Their count and order must match the start calls exactly.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            } else {
                composer.skipToGroupEnd()
            }
        }
    }

    private class OnFinishCallback(
        private val callback: () -> Unit
    ) : Lambda<Unit>(0), Function0<Unit> {
        override fun invoke() {
            callback()
        }
    }

    private class RestartOnChange(
        private val onFinish: () -> Unit,
        private val changed: Int
    ) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, flags: Int) {
            // Bit 1 forces a recomposition with the saved flags; the incoming flags are ignored.
            RequestPermission(onFinish, composer, updateChangedFlags(changed or 1))
        }
    }

    /**
     * Restart scope used only on the early-return path for APIs below 33. It has the same effect
     * as RestartOnChange.
     */
    private class SdkBelow33Restart(
        private val onFinish: () -> Unit,
        private val changed: Int
    ) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, flags: Int) {
            RequestPermission(onFinish, composer, updateChangedFlags(changed or 1))
        }
    }
}
