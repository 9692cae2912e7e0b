/*
 * Wraps a string-to-string map and stores the given map itself rather than a copy, so writes
 * through put show up for every holder of that map. The no-argument constructor starts from an
 * empty HashMap.
 */
package app.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class StringMap {
  public final Map<String, String> map;

  public StringMap(Map<String, String> initialMap) {
    map = initialMap;
  }

  public String get(String key) {
    return map.get(key);
  }

  public Set<String> keySet() {
    return map.keySet();
  }

  public void put(String key, String value) {
    map.put(key, value);
  }

  public StringMap() {
    this(new HashMap<>());
  }
}
