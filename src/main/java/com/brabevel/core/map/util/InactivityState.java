/*
 * Three display states: visible, faded and disappeared.
 */
package com.brabevel.core.map.util;

public enum InactivityState {
    VISIBLE,
    FADED,
    DISAPPEARED
}
