/*
 * Finishes an activity only if it is neither finishing nor destroyed, and swallows any exception.
 */
package com.zenbefen.android.factory.ext

import android.app.Activity

inline fun Activity.safeFinish(){
    try {
        if (!isFinishing && !isDestroyed) {
            finish()
        }
    }catch (e:Exception){}
}
