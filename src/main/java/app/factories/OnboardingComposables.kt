/*
 * Holds a composable column-content lambda that renders one fixed onboarding label.
 */
package app.factories

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object OnboardingComposables {
    val lambda1: @Composable ColumnScope.() -> Unit = {
        Text("Onboarding Screen")
    }
}
