package app.cart.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.ui.viewinterop.AndroidView
import com.valtalia.app.R
import org.joda.time.LocalDate
import app.ui.buttons.ActionButton

/**
 * The date changes only locally until the button is pressed; closing calls onCloseClick and drops
 * the choice.
 */
@Composable
fun DatePickerDialog(date: LocalDate? = null, onCloseClick: () -> Unit, onDateSelected: (LocalDate) -> Unit) {
    // A null date opens the picker on today. remember keeps the picked date across recompositions,
    // but a new date argument is ignored after the first composition.
    val selectedDate = remember { mutableStateOf(date ?: LocalDate()) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Text(
                text = stringResource(R.string.profile_date_of_birth_label),
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                color = Color(0xFF2E2E2E),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // The click area is set before the inner 9.dp padding, so the whole 29.dp circle is
            // tappable while the glyph is drawn smaller.
            Icon(
                painter = painterResource(R.drawable.ic_clear),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 14.dp)
                    .offset(y = 2.dp)
                    .size(29.dp)
                    .background(Color(0xFFF2F2F2), CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false, radius = 16.dp),
                        onClick = onCloseClick
                    )
                    .padding(9.dp)
                    .align(Alignment.BottomEnd),
                tint = Color(0xFF8B8B8B)
            )
        }
        // The factory runs once, so the picker is seeded from the state only on creation and later
        // state changes do not move it.
        AndroidView(
            modifier = Modifier
                .fillMaxWidth(),
            factory = { context ->
                val view: View = LayoutInflater.from(context).inflate(R.layout.date_picker_bs, null)
                val datePicker = view.findViewById<DatePicker>(R.id.datePicker)!!
                datePicker.scaleX = 1.25f
                datePicker.scaleY = 1.2f
                val initialDate = selectedDate.value
                datePicker.init(
                    /* year = */ initialDate.year,
                    /* monthOfYear = */ initialDate.monthOfYear - 1,
                    /* dayOfMonth = */ initialDate.dayOfMonth,
                    /* onDateChangedListener = */ DateChangeListener(selectedDate)
                )
                datePicker
            }
        )
        // Hands back the last date the listener stored, or the starting date if the picker was
        // never touched.
        ActionButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 16.dp),
            text = stringResource(R.string.profile_date_of_birth_picker_dialog_title),
            onClick = { onDateSelected(selectedDate.value) }
        )
    }
}
