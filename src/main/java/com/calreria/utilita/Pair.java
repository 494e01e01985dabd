/*
 * Common raw Comparable type that the ID, string and object pairs implement.
 */
package com.calreria.utilita;

public interface Pair extends Comparable {
}
