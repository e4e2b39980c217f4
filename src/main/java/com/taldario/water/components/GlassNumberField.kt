package com.taldario.water.components

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.graphics.toColorInt
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.getLocalized

/**
 * The custom quantity entry: a TextField that shows the keyboard on focus
 * and only accepts valid numeric input.
 */
class GlassNumberField(
    private val focusRequester: FocusRequester,
    private val keyboard: SoftwareKeyboardController?,
    private val columnScope: ColumnScope,
    private val numberState: MutableState<String>,
    private val dataContentConfig: DataCdnAppContentWater,
    private val context: Context,
    private val userUnit: MutableState<String>,
) {
    @Composable
    fun invoke() {
        // Every edit goes through handleNumberChanged, so the field only ever shows text that
        // passed its checks.
        TextField(
            // The text to show.
            value = numberState.value,

            // Called when the user types something.
            onValueChange = { newValue -> numberState.handleNumberChanged(columnScope, newValue) },
            modifier =
                Modifier
                .focusRequester(focusRequester)
                    .onFocusChanged { focusState ->
                        // Show the keyboard when the field gains focus.
                        if (focusState.isFocused && keyboard != null) {
                            // A null keyboard controller means the keyboard is not shown
                            // explicitly on focus.
                            keyboard.show()
                        }
                    },
                // Use KeyboardType.Number to only show numeric input.
                keyboardOptions =
                    KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    ),
        shape = RoundedCornerShape(8.dp),
        colors =
            TextFieldDefaults.textFieldColors(
                backgroundColor = Color("#7AC7D8".toColorInt()).copy(alpha = .3f),
                cursorColor = Color.Black,
                focusedIndicatorColor = Color("#3189CC".toColorInt()),
                unfocusedIndicatorColor = Color.Black,
                focusedLabelColor = Color.Black,
                placeholderColor = Color.Black.copy(alpha = 0.5f)
            ),

        label =
            { Text("${dataContentConfig.getLocalized(context, "impostaLaQuantita")} (${dataContentConfig.getLocalized(context, userUnit.value)})") }
        )
    }

    companion object {
    /**
     * Handle changes to the number input field.
     * This function ensures that only valid numeric input is allowed,
     * resetting the field to its previous value if the input is invalid.
     *
     * @param columnScope The scope of the column composable.
     * @param newValue The new value of the input field.
     */
    @JvmStatic
    private fun MutableState<String>.handleNumberChanged(
        columnScope: ColumnScope,
        newValue: String,
    ) {
        // Trimmed input
        val newWeight = newValue.trim()

        // Whitespace-only input also counts as empty and clears the field.
        if (newWeight == "") {
            // Empty input clears the field
            value = ""
        }
        else if (newValue.length > 7) {
            // Maximum length limit reached, previous value reset
            val oldNumber = value
            // Writes an empty value before restoring the old one, so the state is written even
            // though it ends unchanged. The rejected text is never stored.
            value = ""
            value = oldNumber
        }
        else if (newValue.toFloatOrNull() == null) {
            // Not a valid number, previous value reset
            val oldNumber = value
            value = ""
            value = oldNumber
        }
        else if (!"([0-9]*)\\.?([0-9]+)?".toRegex().matches(newWeight)) {
            // Does not have a valid numerical format, previous value reset
            val oldNumber = value
            value = ""
            value = oldNumber
        }
        else {
            // Stores the trimmed text, not newValue.
            value = newWeight
        }
    }
    }
}
