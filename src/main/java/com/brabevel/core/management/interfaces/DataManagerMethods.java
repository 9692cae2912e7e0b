/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.brabevel.core.management.interfaces;

public interface DataManagerMethods {
}
