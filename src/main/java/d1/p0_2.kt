/*
 * Exception subclass of n_2 with a fixed rememberCoroutineScope-left-composition message.
 */
package d1

import n1.n_2

internal class p0_2 :
    n_2("rememberCoroutineScope left the composition")
