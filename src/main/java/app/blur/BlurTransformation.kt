/*
 * Blurs bitmaps for Coil's image pipeline on Android versions below S with the RenderScript
 * intrinsic blur, and returns the input unchanged on S and later, where blurring happens
 * elsewhere. The cache key is exactly the key passed to the constructor.
 */
package app.blur

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import androidx.core.graphics.scale
import coil.size.Size
import coil.transform.Transformation

class BlurTransformation(
    val key: String, private val context: Context,
    private val radius: Float,
) : Transformation {

    override val cacheKey: String
        get() {
            return key
        }

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val bitmap = input
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val scaleBitmap = bitmap.scale(bitmap.width, bitmap.height, false)
            val blurredBitmap = Bitmap.createBitmap(scaleBitmap)

            // Initialize RenderScript and the script to be used
            val rs = RenderScript.create(context)
            // U8_4 is four 8-bit channels per pixel, which matches ARGB_8888 bitmaps.
            val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            val allocationIn = Allocation.createFromBitmap(rs, scaleBitmap)
            val allocationOut = Allocation.createFromBitmap(rs, blurredBitmap)
            // The intrinsic blur accepts radii above 0 and up to 25; other values throw.
            script.setRadius(radius)
            script.setInput(allocationIn)
            script.forEach(allocationOut)
            // forEach only fills the output allocation, so the pixels must be copied back before
            // the bitmap is returned.
            allocationOut.copyTo(blurredBitmap)
            // Runs after copyTo, because destroying the context first would lose the allocations.
            rs.destroy()
            return blurredBitmap
        }
        return bitmap
    }
}
