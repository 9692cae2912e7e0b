/*
 * A fixed array of twelve int attribute identifiers, in a public static field that any caller can
 * index.
 */
package ui.attrs;

public final class ThemeAttrs {

  public static final int[] attrs = {
      16842948,
      16842987,
      16842993,
      2130903624,
      2130903625,
      2130903626,
      2130903627,
      2130903628,
      2130903860,
      2130904287,
      2130904372,
      2130904393,

  };
}
