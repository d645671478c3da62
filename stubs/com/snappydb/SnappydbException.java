/*
 * Stand-in for SnappyDB (see DBFactory).
 */
package com.snappydb;

public class SnappydbException extends Exception {
    public SnappydbException(String message) {
        super(message);
    }
}
