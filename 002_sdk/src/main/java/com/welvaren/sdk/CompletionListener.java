/*
 * Marker subtype of SdkListener that declares no methods of its own.
 */
package com.welvaren.sdk;

public interface CompletionListener extends SdkListener {
}
