/*
 * Text view whose tag lookup answers true for the Calligraphy tag id, while every other key goes
 * to the normal view tag storage.
 */
package com.torsano.ui.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.valtalia.app.R

class StorytellerListTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs, 0) {

    override fun getTag(key: Int): Any? {
        return if (key == R.id.calligraphy_tag_id) {
            // always reports the Calligraphy tag as set
            true
        } else {
            super.getTag(key)
        }
    }
}
