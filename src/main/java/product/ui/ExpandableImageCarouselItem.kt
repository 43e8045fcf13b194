/*
 * Draws the carousel image at the given index as a Compose item lambda. It first builds a
 * graphics-layer modifier from the zoom state and the two offset states. When the carousel is not
 * expanded, that modifier is also passed to t1.q0_2.a together with a ZoomState gesture object
 * held in the composer. The expandable flag then picks between BlurredImage, fed a request built
 * from the current Context, and m6.q_2.b, fed placeholder painters. Both paths wrap onImageClick
 * in a click action that is rebuilt only when the callback changes.
 */
package product.ui

import android.content.Context
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.blur.BlurredImage
import app.product.ProductEvent
import app.product.ProductState
import com.valtalia.app.R
import r0.m_2
import r0.o1_2

internal class ExpandableImageCarouselItem(private val carousel: ProductState, private val expandable: Boolean, private val onImageClick: (ProductEvent) -> Unit, private val zoomState: o1_2, private val offsetXState: o1_2, private val offsetYState: o1_2) : Function4<f0.d0_2, Int, m_2, Int, Unit> {
    override fun invoke(scope: f0.d0_2, index: Int, composer: m_2, changed: Int) {
        composer.w(2012648109)
        val state = carousel
        val empty = m_2.a_2.a
        val center = d1.b_2.a_2.e
        val box = androidx.compose.foundation.layout.d_2.a
        val imageModifier: Modifier
        // The expanded flag comes from the carousel state, not from the expandable constructor
        // flag; this branch creates no gesture object, yet the current zoom and offset values
        // still feed the layer call.
        if (state.expanded) {
            // zoomState's value fills two arguments of the layer call, and each offset state fills
            // one.
            imageModifier = androidx.compose.ui.graphics.a_2.b(box.f(androidx.compose.foundation.layout.c_2.a(Modifier, 1.0f).then(androidx.compose.foundation.layout.i_2.c), center), zoomState.a(), zoomState.a(), 0.0f, offsetXState.a(), offsetYState.a(), 0.0f, null, false, 131044)
        } else {
            val layerModifier = androidx.compose.ui.graphics.a_2.b(box.f(androidx.compose.foundation.layout.i_2.k(box.f(Modifier, center), 176f).then(androidx.compose.foundation.layout.i_2.c), center), zoomState.a(), zoomState.a(), 0.0f, offsetXState.a(), offsetYState.a(), 0.0f, null, false, 131044)
            composer.w(2012649289)
            // The zoom gesture handler is created once and kept across recompositions
            var gesture = composer.x()
            if (gesture == empty) {
                // It receives the same three state holders that the layer call above reads.
                gesture = ZoomState(0.5f, 4.0f, zoomState, offsetXState, offsetYState, null)
                composer.q(gesture)
            }
            composer.K()
            imageModifier = t1.q0_2.a(layerModifier, Unit, gesture as Function2<*, *, *>)
        }
        composer.K()
        // index must lie within imagePaths, otherwise this lookup throws an out-of-bounds
        // exception.
        val imagePath = state.imagePaths[index]
        val contentScale = w1.f_2.a_2.b
        val onClick = onImageClick
        // expandable picks the renderer: true uses BlurredImage, false uses m6.q_2.b.
        if (expandable) {
            composer.w(2012650403)
            val clickArea = androidx.compose.foundation.layout.g_2.h(box.f(Modifier, center).then(androidx.compose.foundation.layout.i_2.c), 14f, 0.0f, 2)
            composer.w(2012650781)
            // The click action is recreated only when the callback changes
            val callbackChanged = composer.z(onClick)
            var clickAction = composer.x()
            if (callbackChanged || clickAction == empty) {
                clickAction = CarouselImageClickAction(onClick)
                composer.q(clickAction)
            }
            composer.K()
            // The click area comes first in the modifier chain, and imageModifier is appended
            // after it.
            val clickableModifier = androidx.compose.foundation.g_2.b(clickArea, false, clickAction as Function0<Unit>, 7).then(imageModifier)
            // The request is built from the Context in LocalContext and gets ic_placeholder twice
            // before a() produces the object that is passed on.
            val request = w6.g_2.a_2(composer.E(LocalContext) as Context)
            request.c(R.drawable.ic_placeholder)
            request.b(R.drawable.ic_placeholder)
            BlurredImage.render(clickableModifier, imagePath, 0.0f, request.a(), "ProductImage", contentScale, composer, 225280, 4)
        } else {
            composer.w(2012651441)
            val placeholder = c2.b_2.a(R.drawable.ic_placeholder, composer)
            val error = c2.b_2.a(R.drawable.ic_placeholder, composer)
            val clickArea = androidx.compose.foundation.layout.g_2.h(box.f(Modifier, center).then(androidx.compose.foundation.layout.i_2.c), 14f, 0.0f, 2)
            composer.w(2012651984)
            val callbackChanged = composer.z(onClick)
            var clickAction = composer.x()
            if (callbackChanged || clickAction == empty) {
                // This branch stores AsyncCarouselImageClickAction instead of
                // CarouselImageClickAction, though both wrap the same onClick.
                clickAction = AsyncCarouselImageClickAction(onClick)
                composer.q(clickAction)
            }
            composer.K()
            m6.q_2.b(imagePath, "ProductImage", androidx.compose.foundation.g_2.b(clickArea, false, clickAction as Function0<Unit>, 7).then(imageModifier), placeholder, error, contentScale, null, composer, 36912, 6, 15328)
        }
        composer.K()
    }
}
