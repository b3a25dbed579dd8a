/*
 * Declares no methods; HttpRequestTask only stores an instance and forwards it to retries.
 */
package com.cydarel.adtrack;

public interface RequestCallback {
}
