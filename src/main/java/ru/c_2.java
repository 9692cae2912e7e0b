/*
 * Declares no members of its own and only extends gu.e_2.
 */
package ru;

public interface c_2 extends gu.e_2 {}
