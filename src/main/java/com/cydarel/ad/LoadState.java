/*
 * Lifecycle of one ad slot. Receivers start a load only from NONE or FAILED, listeners set LOADED
 * or FAILED, and refresh tasks or timeouts return it to NONE.
 */
package com.cydarel.ad;

public enum LoadState {
    NONE, LOADED, FAILED, LOADING
}
