/*
 * Fades and blurs ViewPager2 pages as they scroll. transformPage sets alpha and a translation that
 * cancels the pager's own horizontal offset, then passes a strength from 0 to 1 to applyBlur. On
 * Android S and above the blur is a RenderEffect on the page; below S, a blurred snapshot of the
 * page becomes its background. The centred page has the effect removed.
 */
package app.clips.pager

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.storyteller3.RenderEffectHelper
import kotlin.math.abs

class BlurPageTransformer : ViewPager2.PageTransformer {
  var cachedBitmap: Bitmap? = null

  override fun transformPage(
    page: View,
    position: Float,
  ) {
    when {
      // For example, at -0.25 the page shows at alpha 0.75, stays in place, and gets strength
      // 0.25, which is a radius of 5.
      position < 0 && position >= -1 -> {
        // Outgoing page (moving left)
        page.alpha = 1 + position
        page.translationX = page.width * -position
        applyBlur(abs(position), page)
      }

      position == 0f -> {
        page.alpha = 1 - position
        page.translationX = page.width * -position
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) RenderEffectHelper.clear(page) else page.background = null
      }

      position > 0 && position <= 1 -> {
        // Incoming page (moving right)
        page.alpha = 1 - position
        page.translationX = page.width * -position
        // Strength here is the alpha, 1 - position: at 0.25 it is 0.75, a radius of 15; at 1 it is
        // 0, clamped to a radius of 1.
        applyBlur(abs(page.alpha), page)
      }

      else -> {
        // Beyond visible pages
        page.alpha = 0f
      }
    }
    page.tag = "modified"
  }

  fun applyBlur(
    blurRadius: Float,
    view: View,
  ) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      if (blurRadius < 0) RenderEffectHelper.clear(view) else {
        // A strength of 1 gives 20, and the clamp keeps the radius between 1 and 25, so a strength
        // of 0 still blurs at 1.
        val radius = (20 * blurRadius).coerceIn(1f, 25f) // Dynamic radius
        // Reuse or create bitmap
        if (cachedBitmap == null || cachedBitmap?.width != view.width || cachedBitmap?.height != view.height
        ) {
          cachedBitmap = view.width.let { width ->
            view.height.let { height ->
              Bitmap.createBitmap(
                width, height,
                Bitmap.Config.ARGB_8888,
              )
            }
          }
          Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888,
          )
        }

        // Apply new render effect
        view.setRenderEffect(
          RenderEffect.createBlurEffect(
            radius,
            radius,
            Shader.TileMode.CLAMP,
          ),
        )
      }
    } else {
      val validRadius = (20 * blurRadius).coerceIn(1f, 25f)
      // Both bitmaps are allocated anew on each call and need the view to have nonzero width and
      // height, since Bitmap.createBitmap rejects zero sizes.
      val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(bitmap)
      view.draw(canvas)

      val paint = Paint().apply {
        maskFilter = BlurMaskFilter(validRadius, BlurMaskFilter.Blur.NORMAL)
      }

      val blurredBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
      val blurredCanvas = Canvas(blurredBitmap)
      blurredCanvas.drawBitmap(bitmap, 0f, 0f, paint)

      // The blurred snapshot replaces the background, which the centred-page branch sets back to
      // null.
      view.background = BitmapDrawable(view.context.resources, blurredBitmap)
    }
  }
}
