package com.lorvevia.cike.baidu;

/**
 * Empty class with no members.
 */
public class MyApplication {
}
