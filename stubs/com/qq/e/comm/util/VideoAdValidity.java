/*
 * Stand-in for the GDT ad SDK's ad validity (an outside ad service that can't be had here).
 */
package com.qq.e.comm.util;

public enum VideoAdValidity {
    VALID, NONE_CACHE, OVERDUE, SHOWED
}
