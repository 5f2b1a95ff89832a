/*
 * Exposes UnityPlayerNativeActivity under this package's name and adds no behaviour of its own.
 */
package com.tallanex.cars;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
