/*
 * Defines a Compose semantics property that holds a string action name and can be set inside
 * semantics blocks.
 */
package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

val DtActionName = SemanticsPropertyKey<String>("DtActionName")

var SemanticsPropertyReceiver.dtActionName by DtActionName
