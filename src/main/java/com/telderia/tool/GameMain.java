/*
 * Declares an empty public class with no fields or methods.
 */
package com.telderia.tool;

public class GameMain {
}
