/*
 * Empty marker type shared by the model classes and Category's map values.
 */
package com.dallemex.model;

public interface Item {
}
