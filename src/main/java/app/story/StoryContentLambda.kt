/*
 * Builds a story item inside a ConstraintLayout: a circular avatar, then either a label or a
 * gradient divider beneath it, and optionally a live badge. The avatar box is emitted as a layout
 * node directly on the captured composer. Its image is a placeholder, a drawable resource or an
 * asynchronously loaded image. The isExpanded state, which the image success callback holds,
 * decides together with enabled whether the label and badge appear. Their constraint blocks are
 * remembered against the avatar reference.
 */
package app.story

import a0.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import c2.painterResource
import app.serialization2.Themes.Theme
import d1.Alignment
import androidx.compose.ui.text.TextStyle
import g1.clip
import i0.CircleShape
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import coil.compose.AsyncImagePainter
import m6.SubcomposeAsyncImage
import qx.CoroutineScope
import r0.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import r0.SkippableUpdater
import r0.Updater
import r0.invalidApplier
import app.storyteller3.toImageModel
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.ui.layout.ContentScale
import w1.materializerOf
import y1.ComposeUiNode
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import z0.composableLambda

class StoryContentLambda(
    private val title: ConstraintLayoutScope,
    private val contentDescription: Function0<Unit>,
    private val composer: Composer,
    private val padding: Dp,
    private val textStyle: Color,
    private val imageSize: Float,
    private val enabled: Boolean,
    private val textColor: Long,
    private val backgroundColor: Long,
    private val colorFilter: Brush,
    private val painter: String,
    private val strokeWidth: Int,
    private val maxLines: TextStyle,
    private val isLoading: Boolean,
    private val changed: Int,
    private val changed2: Int,
    private val showBadge: Boolean,
    private val showDescription: Boolean,
    private val descriptionStyle: TextStyle,
    private val isVisible: Theme,
    private val icon: Brush,
    private val label: Any?,
    private val text: Dp,
    private val modifier: Modifier,
    private val imageDescription: String,
    private val isExpanded: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val interactionSource: MutableIntState
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Runs the body when the changed check or a non-skipping composer requires it; otherwise
        // the group is skipped and the prior output is kept.
        if ((changed and 11 != 2 || !composer.skipping)) {
            // The layout content runs on the composer of the enclosing ConstraintLayout.
            val layoutComposer = this.composer
            // Clears references from the previous pass so that createRefs hands out the three
            // references afresh each time the body runs.
            title.reset()
            // container holds the avatar, textRef holds the label or divider, and overlayRef holds
            // the live badge.
            val (container, overlayRef, textRef) = title.createRefs()
            // The avatar is clipped to a circle, then bordered using padding as the width and
            // textStyle as the color, then placed by AvatarConstraints.
            val avatarModifier = with(title) {
                Modifier.clip(CircleShape)
                    .border(padding, textStyle, CircleShape)
                    .constrainAs(container, AvatarConstraints)
            }

            // Avatar box: a layout node emitted by hand, holding the image content.
            layoutComposer.startReplaceableGroup(733328855)
            val measurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, layoutComposer)
            layoutComposer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = layoutComposer.compoundKeyHash
            val localMap = layoutComposer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val materializer = materializerOf(avatarModifier)
            // invalidApplier is called if the composer's applier fails the Applier check, before
            // any node is started.
            if (layoutComposer.applier !is Applier<*>) {
                invalidApplier()
            }
            layoutComposer.startReusableNode()
            // On first insertion a new node is built from the factory; on later passes the
            // existing node is reused.
            if (layoutComposer.inserting) {
                layoutComposer.createNode(factory)
            } else {
                layoutComposer.useNode()
            }
            // The node receives its measure policy, composition locals and key hash before the
            // modifier is materialized onto it.
            Updater<ComposeUiNode>(layoutComposer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(layoutComposer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(layoutComposer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            materializer(SkippableUpdater<ComposeUiNode>(layoutComposer), layoutComposer, 0)
            layoutComposer.startReplaceableGroup(2058660585)
            val empty = Composer.Empty
            // While loading and enabled, the avatar shows only the placeholder drawn with icon.
            if (isLoading && enabled) {
                layoutComposer.startReplaceableGroup(1246166808)
                showPlaceholder(icon, layoutComposer, 0)
            } else {
                val crop = ContentScale.Crop
                // While loading with an Int label, the label is treated as a drawable resource,
                // and painter serves as the content description.
                if (isLoading && label is Int) {
                    layoutComposer.startReplaceableGroup(1246166924)
                    val resourcePainter = painterResource(label, layoutComposer)
                    val imageModifier = Modifier.size(text).clip(CircleShape).aspectRatio(1f).then(modifier)
                    Image(
                        resourcePainter, painter, imageModifier, null, crop, 0f, null,
                        this.composer, this.changed shr 3 and 112 or 24584, 104
                    )
                } else {
                    layoutComposer.startReplaceableGroup(1246167318)
                    // A String label goes through toImageModel; any other value, including null,
                    // is handed to the image loader as it is.
                    val imageData = if (label is String) toImageModel(label) else label
                    val imageModifier = Modifier.size(text).clip(CircleShape).aspectRatio(1f).then(modifier)
                    // The loading and error slots draw with icon; the success slot is a shared
                    // instance from StorySingletons.
                    val loadingSlot = composableLambda(layoutComposer, -2127612981, LoadingPlaceholderLambda(icon))
                    val successSlot = StorySingletons.successSlot
                    val errorSlot = composableLambda(layoutComposer, -1495947307, ErrorPlaceholderLambda(icon))
                    layoutComposer.startReplaceableGroup(1157296644)
                    // The success callback holding isExpanded is rebuilt only when isExpanded
                    // differs from the remembered key or when nothing has been remembered yet.
                    val stateChanged = layoutComposer.changed(isExpanded)
                    var onSuccess = layoutComposer.rememberedValue()
                    if (stateChanged || onSuccess === empty) {
                        onSuccess = ImageSuccessLambda(isExpanded)
                        layoutComposer.updateRememberedValue(onSuccess)
                    }
                    layoutComposer.endReplaceableGroup()
                    // Loads imageData with imageDescription; errors go to ImageErrorLambda along
                    // with the coroutine scope and the int state.
                    SubcomposeAsyncImage(
                        imageData, imageDescription, imageModifier, loadingSlot, successSlot, errorSlot,
                        null, onSuccess as (AsyncImagePainter.State.Success) -> Unit,
                        ImageErrorLambda(scope, interactionSource), null, crop, 0f, null, 0,
                        this.composer, 224264, 6, 14912
                    )
                }
            }
            // Closes, in reverse order of opening, the branch group, the content group, the node
            // and the two outer groups; each branch opens exactly one group, so the counts
            // balance.
            layoutComposer.endReplaceableGroup()
            layoutComposer.endReplaceableGroup()
            layoutComposer.endNode()
            layoutComposer.endReplaceableGroup()
            layoutComposer.endReplaceableGroup()

            // The label constraints are remembered against the avatar reference and imageSize;
            // with imageSize 8f the label sits 8 dp below the avatar.
            val sizeKey = Dp(imageSize)
            layoutComposer.startReplaceableGroup(511388516)
            val containerChanged = layoutComposer.changed(container)
            val keysChanged = layoutComposer.changed(sizeKey) or containerChanged
            var labelConstraints = layoutComposer.rememberedValue()
            if (keysChanged || labelConstraints === empty) {
                labelConstraints = LabelOffsetConstraints(container, imageSize)
                layoutComposer.updateRememberedValue(labelConstraints)
            }
            layoutComposer.endReplaceableGroup()
            val labelModifier = with(title) {
                Modifier.constrainAs(textRef, labelConstraints as (ConstrainScope) -> Unit)
            }
            // When expanded and not enabled, the text label is shown; any other combination, such
            // as enabled true, shows the gradient divider instead.
            if (isExpanded.value && !enabled) {
                layoutComposer.startReplaceableGroup(1973147676)
                showLabel(
                    labelModifier, painter, strokeWidth, maxLines, isLoading,
                    this.composer, this.changed shr 3 and 112 or (changed2 shl 12 and 57344), 0
                )
            } else {
                layoutComposer.startReplaceableGroup(1973147440)
                showGradientDivider(
                    labelModifier, textColor, backgroundColor, colorFilter,
                    this.composer, 0, 0
                )
            }
            layoutComposer.endReplaceableGroup()
            // The live badge needs the label conditions plus showBadge, for example expanded,
            // enabled false and showBadge true; its constraints are remembered against container
            // alone.
            if (isExpanded.value && !enabled && showBadge) {
                layoutComposer.startReplaceableGroup(1157296644)
                val badgeKeyChanged = layoutComposer.changed(container)
                var badgeConstraints = layoutComposer.rememberedValue()
                if (badgeKeyChanged || badgeConstraints === empty) {
                    badgeConstraints = LabelTopConstraints(container)
                    layoutComposer.updateRememberedValue(badgeConstraints)
                }
                layoutComposer.endReplaceableGroup()
                val badgeModifier = with(title) {
                    Modifier.constrainAs(overlayRef, badgeConstraints as (ConstrainScope) -> Unit)
                }
                showLiveBadge(
                    badgeModifier, showDescription, descriptionStyle, isVisible,
                    this.composer, this.changed shr 18 and 7168, 0
                )
            }
        } else {
            // Nothing changed and the composer allows skipping, so the previous content is kept.
            composer.skipToGroupEnd()
        }
    }
}
