package ui.clicks

import android.view.View
import com.torsano.exoplayer2.ui.d_2
import com.torsano.ui.link.LinkActivity

/**
 * Shared click handler; [kind] selects which behaviour runs for [target].
 */
class ClickDispatcher(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val outer = (target as d_2.i_2).`this$0$`
                val exo = outer.c0 ?: return
                val trackSelector = exo.v()
                exo.O(trackSelector.a().b(3).e().a())
                outer.w0.dismiss()
            }
            else -> {
                (target as LinkActivity).apply {
                    r()
                    binding.storytellerDissmissArea.visibility = View.VISIBLE
                    binding.storytellerMoreMenu.visibility = View.VISIBLE
                }
            }
        }
    }
}
