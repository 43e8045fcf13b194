package app.dialog

import androidx.compose.foundation.FocusableKt
import f2.d0_2
import font.b0_2
import m0.j2_2
import m0.z5_2
import m0.z8_2
import theme.AppColors
import ui.AppFonts
import r0.c3_2
import r0.f4_2

/** Composable content that renders a column with two text elements (title/subtitle) and a trailing element below them. */
class LabeledTextComposable(val title: String, val subtitle: String) : Function2<r0.m_2, Int, Unit> {
  /**
   * Bits 0 and 1 of "changed" hold the forced flag and bit 3 holds the stable-parameters flag;
   * equal to 2 means nothing changed, so a skipping composer can reuse the last output.
   */
  override fun invoke(composer: r0.m_2, changed: Int) {
    if (changed and 0xb == 2 && composer.i()) {
      composer.G()
    } else {
      val modifier = androidx.compose.ui.e_2.a_2.b
      val focusable = FocusableKt.b()
      val horizontalPadding = 20f
      val verticalPadding = 25f
      // The same 20 and 25 values are reused below as the subtitle's top gap and the trailing
      // element's top gap.
      val padded = androidx.compose.foundation.layout.g_2.i(focusable, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
      val arrangement = a0.d_2.e
      val alignment = d1.b_2.a_2.n
      val titleText = title
      val subtitleText = subtitle

      // Column layout node setup
      composer.w(-483455358)
      val measurePolicy = a0.q_2.a(arrangement, alignment, composer)
      composer.w(-1323940314)
      val compositeKeyHash = composer.H()
      val localMap = composer.n()
      val nodeFactory = y1.e_2.a_2.b_5
      val materializer = w1.v_2.c(padded)
      // The applier must be the expected node applier; any other type throws before a node is
      // emitted.
      if (composer.j() !is r0.f_2) {
        r0.j_2.a()
        throw NullPointerException()
      }
      composer.C()
      // While inserting, a new node is created from the factory; on recomposition the existing
      // node is reused.
      if (composer.f()) {
        composer.F(nodeFactory)
      } else {
        composer.p()
      }
      f4_2.a(composer, measurePolicy, y1.e_2.a_2.f_4)
      f4_2.a(composer, localMap, y1.e_2.a_2.e_4)
      val setKeyHash = y1.e_2.a_2.i
      // The key hash is written on insertion or when it differs from the stored one, so unchanged
      // nodes skip the write.
      if (composer.f() || composer.x() != compositeKeyHash) {
        a0.d2_2.a(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
      }
      m0.o_2.a(0, materializer, c3_2(composer), composer, 2058660585)

      val titleColor = AppColors.primaryText
      val titleWeight = b0_2.u
      val fontFamily = AppFonts.fontFamily
      val titleSize = t2.u_2.c(16)
      val titleLineHeight = t2.u_2.c(19)
      // The title passes a null modifier, so it sits right after the padded top edge of the
      // column.
      z8_2.c(titleText, null, titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
        d0_2(0L, titleSize, titleWeight, null, fontFamily, 0L, null, 3, titleLineHeight, 0, 16613337), composer, 384, 0, 65530)

      val subtitleColor = AppColors.secondaryText
      val subtitleWeight = b0_2.p
      val subtitleSize = t2.u_2.c(13)
      val subtitleLineHeight = t2.u_2.c(19)
      val subtitleStyle = d0_2(0L, subtitleSize, subtitleWeight, null, fontFamily, 0L, null, 3, subtitleLineHeight, 0, 16613337)
      // The subtitle gets a 20f top gap; the mask 13 leaves only the top value explicit.
      z8_2.c(subtitleText, androidx.compose.foundation.layout.g_2.j(modifier, 0.0f, horizontalPadding, 0.0f, 0.0f, 13), subtitleColor, 0L, null, null, null,
        0L, null, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 432, 0, 65528)

      // The trailing element sits 25f below the subtitle, with a 64f size applied after the
      // padding.
      z5_2.a(0.0f, 0, 6, 30, 0L, 0L, composer,
        androidx.compose.foundation.layout.i_2.k(androidx.compose.foundation.layout.g_2.j(modifier, 0.0f, verticalPadding,
          0.0f, 0.0f, 13), 64f))
      j2_2.b(composer)
    }
  }
}
