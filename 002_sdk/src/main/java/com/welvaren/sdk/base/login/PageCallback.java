/*
 * Declares no methods at all.
 */
package com.welvaren.sdk.base.login;

interface PageCallback {
}
