/*
 * Implements PushTokenCallback with no members of its own, and GetuiInitializer passes an instance
 * of it to PushRegistry.
 */
package com.zenbefen.android.comp_getuipush

import fc.PushTokenCallback

class PushTokenListener : PushTokenCallback {
}
