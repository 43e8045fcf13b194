/*
 * Wraps screen content in a modal bottom sheet with a date picker and drives an age verification
 * dialog through shared Compose state. The dialog flag is raised by each request from the view
 * model's callback flow and by each confirmed pick in the picker. VerificationDialogHost shows the
 * dialog only while that flag is true and passes it the current selectedDate.
 */
package ageverification

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.cart.ui.DatePickerDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.main.MainViewModel
import ageverification.show as AgeVerificationDialog
import org.joda.time.LocalDate

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AgeVerificationSheet(viewModel: MainViewModel, dateOfBirth: LocalDate? = null, content: @Composable () -> Unit) {
    // Starts hidden and skips the half-expanded stop, so the sheet is either fully open or closed.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val scope = rememberCoroutineScope()
    val selectedDate = remember { mutableStateOf(dateOfBirth) }
    val showDialog = remember { mutableStateOf(false) }

    // remember keeps only the first argument, so this effect copies in each new dateOfBirth and
    // replaces any picked date, even with null.
    LaunchedEffect(dateOfBirth) {
        selectedDate.value = dateOfBirth
    }
    // Every age verification request from the view model opens the dialog.
    LaunchedEffect("AgeVerifcationCallback") {
        // The constant key starts collection once and keeps it across recompositions.
        // collectLatest cancelling an earlier block is harmless, since each block only sets the
        // flag.
        viewModel.mainAgeVerificationInteractors.getVerificationAgeRequestCallbackInteractor.observe().collectLatest {
            showDialog.value = true
        }
    }

    ModalBottomSheetLayout(
        sheetContent = {
            if (sheetState.isVisible) {
                // Cancel only hides the sheet and keeps selectedDate, while confirm stores the
                // pick first.
                DatePickerDialog(
                    selectedDate.value,
                    { scope.launch { sheetState.hide() } },
                    { date ->
                        selectedDate.value = date
                        scope.launch { sheetState.hide() }
                        // The flag is set without waiting for the hide animation, so the dialog
                        // reopens with the new date.
                        showDialog.value = true
                    }
                )
            } else {
                // This placeholder stands in while the sheet is hidden, so the picker and its
                // state exist only while it is visible.
                Spacer(Modifier.height(1.dp))
            }
        },
        sheetState = sheetState,
        sheetShape = MaterialTheme.shapes.large,
        sheetElevation = 0.dp,
        sheetContentColor = Color.White
    ) {
        VerificationDialogHost(showDialog, scope, viewModel, selectedDate.value, sheetState)
        content()
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun VerificationDialogHost(
    showState: MutableState<Boolean>,
    scope: CoroutineScope,
    viewModel: MainViewModel,
    dateOfBirth: LocalDate?,
    sheetState: ModalBottomSheetState
) {
    // A fresh handler is built on each recomposition while the dialog is shown, and it captures
    // the current dateOfBirth.
    if (showState.value) {
        // The handler answers each choice, closes the dialog and frees the requester for the next age check.
        AgeVerificationDialog(dateOfBirth, AgeVerificationEventHandler(dateOfBirth, viewModel, scope, showState, sheetState))
    }
}
