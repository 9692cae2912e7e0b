/*
 * Builds a property from a getter g1_2 and an overridden z0_2. It takes the name from the property
 * and modality, visibility and source from the getter. A boolean flag is set whenever H0 is
 * non-null.
 */
package ru

import gu.b_2
import gu.e_2
import gu.g1_2
import gu.z0_2
import hu.h_2

internal class d_2(
  ownerDescriptor: e_2,
  val getterMethod: g1_2,
  val H0: g1_2?,
  val overriddenProperty: z0_2,
  ): f_2(
  ownerDescriptor, h_2.EMPTY, getterMethod.getModality(), getterMethod.getVisibility(),
  H0 != null, overriddenProperty.getName(), getterMethod.getSource(), null, b_2.a_2.DECLARATION, false, null
)
