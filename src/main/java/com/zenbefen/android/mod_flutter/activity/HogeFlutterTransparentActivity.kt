/*
 * Subclasses HogeFlutterActivity unchanged, giving a second activity class with identical
 * behaviour.
 */
package com.zenbefen.android.mod_flutter.activity

class HogeFlutterTransparentActivity : HogeFlutterActivity() {
}
