/*
 * Text view that shows a list of choices as tappable spans and passes taps on enabled ones to a
 * listener. Setting choices rebuilds the span text and installs a matching accessibility helper.
 * That helper receives hover, key and focus events before the view itself handles them. Each
 * layout pass compares the ellipsis state with the previous one and notifies ellipsisListener when
 * it changes. The expanded property switches between two lines and no line limit.
 */
package com.torsano.ui.customviews

import android.content.Context
import android.graphics.Rect
import android.text.Spanned
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import app.clips.pager.StringChoice
import app.video.ChoiceSpanBuilder as AdAnalytics
import app.clips.pager.StringChoice as Choice
import app.video.ChoiceAccessibilityHelper
import views.ChoiceListener
import app.video.ChoiceSpan

class ChoiceTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    val choiceSpanHelper = AdAnalytics()

    /**
     * Starts null so the first layout pass always reports the current ellipsis state, even when
     * that state is false.
     */
    private var ellipsized: Boolean? = null
    var ellipsisListener: ((Boolean) -> Unit)? = null
    /**
     * Assigned only in the choices setter, so choices must be set before hover, key or focus
     * events reach this view.
     */
    lateinit var accessHelper: ChoiceAccessibilityHelper
    var choiceListener: ChoiceListener? = null

    var choices: List<Choice> = listOf()
        set(value) {
            field = value
            text = choiceSpanHelper.createChoicesSpans(choices)
            accessHelper = ChoiceAccessibilityHelper(this, choices)
            ViewCompat.setAccessibilityDelegate(this, accessHelper)
        }

    /**
     * True when any laid-out line hides characters behind an ellipsis; false before the first
     * layout exists.
     */
    val isEllipsized: Boolean
        get() {
            val l = layout ?: return false
            for (i in 0 until l.lineCount) {
                if (l.getEllipsisCount(i) > 0) return true
            }
            return false
        }

    init {
        linksClickable = true
        isClickable = true
    }

    override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        return accessHelper.dispatchHoverEvent(event) || super.dispatchHoverEvent(event)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return accessHelper.dispatchKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        accessHelper.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    }

    /**
     * Only UP and DOWN are consumed, and other actions return false; on UP the view looks up the
     * choice span under the tap.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val buffer = text
        var link: Array<out ChoiceSpan>? = null
        var handled = false
        when (action) {
            MotionEvent.ACTION_UP -> {
                if (buffer is Spanned) {
                    var x = event.x.toInt()
                    var y = event.y.toInt()
                    x -= paddingStart
                    y -= paddingTop
                    val line = layout.getLineForVertical(y)
                    val off = layout.getOffsetForHorizontal(line, x.toFloat())
                    // The ellipsis start is relative to the line start: with a line starting at 40
                    // and an ellipsis start of 25, taps at offsets from 65 on are dropped.
                    val ellipsisCount = layout.getEllipsisStart(line)
                    // taps on the ellipsized part of the line are ignored
                    val ellipsisStart = if (ellipsisCount == 0) buffer.length else layout.getLineStart(line) + ellipsisCount
                    if (off < ellipsisStart) {
                        link = buffer.getSpans(off, off, ChoiceSpan::class.java)
                        link?.forEach {
                            // Every span's choice must be a StringChoice, and disabled choices are
                            // skipped without any callback.
                            val stringChoice = it.choice as StringChoice
                            if (stringChoice.enabled) {
                                choiceListener?.also { listener ->
                                    listener.openNavigationLink(it.choice)
                                }
                            }
                        }
                    }
                }
                handled = true
            }
            MotionEvent.ACTION_DOWN -> {
                handled = true
            }
        }
        return handled
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // isEllipsized is read after super.onLayout, so the lines of the new layout are checked.
        if (ellipsized != isEllipsized) {
            ellipsized = isEllipsized
            ellipsisListener?.invoke(isEllipsized)
        }
    }

    /**
     * True means there is no line limit; setting false caps the view at two lines.
     */
    var expanded: Boolean
        get() = maxLines == Int.MAX_VALUE
        set(value) {
            maxLines = if (value) Int.MAX_VALUE else 2
        }
}
