/*
 * Holds one ini section's key/value pairs in insertion order; adding an existing key replaces its
 * value.
 */
package com.dallaren;

import java.util.LinkedHashMap;
import java.util.Map;

public class ValuePairMap {
	public Map<String,String> values = new LinkedHashMap<>();
	
	public void add(String n, String v) {
		values.put(n, v);
	}
	
	public void remove(String n) {
		values.remove(n);
	}

	public String get(String k) { return values.get(k); }
}
