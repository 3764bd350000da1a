/*
 * Subtype of SdkListener that adds no methods of its own.
 */
package com.welvaren.sdk;

public interface TaskStarter extends SdkListener {
}
