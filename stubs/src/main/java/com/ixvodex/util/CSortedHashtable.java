// Stand-in for the maker's utility library (com.ixvodex.util): a map whose iteration follows the sorted keys.
package com.ixvodex.util;

import java.util.TreeMap;

public class CSortedHashtable<K, V> extends TreeMap<K, V> {

	private static final long serialVersionUID = 1L;
}
