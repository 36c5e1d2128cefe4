/*
 * Empty class with no fields or methods.
 */
package com.telvivio.aoelailiao.config;

public class StringConfig {

}
