package com.galvero.pen;

/*
 * Stand-in for the "60W" pen SDK's exception (AuthKeyException, not available): the pen's key
 * cannot be read.
 */
public class AuthKeyException extends Exception {
}
