/*
 * A final class with no members, so it carries only its type.
 */
package com.qihoo.gamecenter.sdk.core;

public final class SdkMarker {
}
