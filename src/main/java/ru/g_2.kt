/*
 * Extends c_2 with a single boolean, isIdeExternalAnnotation.
 */
package ru

import hu.c_2

interface g_2 : c_2 {
  val isIdeExternalAnnotation: Boolean
}
