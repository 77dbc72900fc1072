/*
 * error carries no reason, so a caller cannot tell a missing member from a failed request.
 */
package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.bean.UserBean;

/**
 * The answer of a member info request: the member, or an error (no member, a failed request).
 */
public interface LoadUserInfoListener {
    void success(UserBean bean);

    void error();
}
