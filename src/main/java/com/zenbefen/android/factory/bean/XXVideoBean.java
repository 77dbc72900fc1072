/*
 * Holds two play address strings, qiniu and tengxun, and picks one of them for playback in
 * getPlayVideo.
 */
package com.zenbefen.android.factory.bean;

import com.zenbefen.android.factory.util.Util;

public class XXVideoBean extends BaseBean {
    private String qiniu;
    private String tengxun;

    public String getQiniu() {
        return qiniu;
    }

    public void setQiniu(String qiniu) {
        this.qiniu = qiniu;
    }

    public String getTengxun() {
        return tengxun;
    }

    public void setTengxun(String tengxun) {
        this.tengxun = tengxun;
    }

    //播放地址
    public String getPlayVideo() {
        // Prefers tengxun, then qiniu; with tengxun empty and qiniu set, qiniu is returned, and
        // when both count as empty under Util.isEmpty, tengxun is returned as it stands, so
        // callers must still check the result.
        if (!Util.isEmpty(tengxun))
            return tengxun;
        if (!Util.isEmpty(qiniu))
            return qiniu;

        return tengxun;
    }
}
