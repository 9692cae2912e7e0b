/*
 * Renders a list of password rules read from remote configuration, under a key taken from the form
 * row. The configuration entry is parsed into PasswordCriteria once per key and remembered. In
 * inspection mode the lookup is skipped. A missing entry or an empty list draws nothing. Otherwise
 * a heading from settings is followed by one bullet row per criterion.
 */
package views.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.norralix.android.R
import com.norralix.android.onboarding.model.PasswordCriteria
import app.theme.typography
import app.theme.sText14
import app.mapping.RemoteConfig
import settings.compose.rememberSettingString

@Composable
fun PasswordCriteria(row: FormRow) {
    // A missing key falls back to "". A non-String value makes the cast throw.
    val passwordCriteriaName = row.other["passwordCriteriaName"] as String? ?: ""
    val passwordCriteria: PasswordCriteria?

    if (LocalInspectionMode.current) {
        passwordCriteria = null
    } else {
        // The second key is a constant, so only a change of name re-runs the lookup.
        passwordCriteria = remember(passwordCriteriaName, "") {
            val config = RemoteConfig.instance.delegate

            config.obj(passwordCriteriaName, "", PasswordCriteria::class.java)
        }
    }

    // Returning here also skips the heading, so no empty block is left behind.
    val criteria = passwordCriteria?.criteria?.takeIf { it.isNotEmpty() } ?: return

    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 24.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = rememberSettingString(key = "PasswordCriteriaMessage"),
            style = typography.sText14
        )

        for (criterion in criteria) {
            Row(
                verticalAlignment = Alignment.Top
            ) {
                // The 6dp dot with 6dp padding occupies 18dp. With Top alignment it sits beside
                // the first line of a wrapped criterion.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 6.dp, vertical = 6.dp)
                        .size(6.dp)
                        .background(colorResource(R.color.password_criteria_text), CircleShape)
                )
                Text(
                    text = criterion,
                    style = typography.sText14
                )
            }
        }
    }
}
