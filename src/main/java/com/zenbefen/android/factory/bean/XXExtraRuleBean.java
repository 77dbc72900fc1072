/*
 * Holds an extra rule as plain values: an app string, a multiple, a rand_start to rand_end range
 * and a window_status flag, read and written through pass-through accessors.
 */
package com.zenbefen.android.factory.bean;

public class XXExtraRuleBean extends BaseBean {
    private String app;
    private int multiple;
    /**
     * Nothing here checks that rand_start is not above rand_end or draws a number from them; a
     * reader doing so must handle a reversed or equal range itself.
     */
    private int rand_start;
    private int rand_end;
    /**
     * Defaults to false when never set.
     */
    private boolean window_status;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public boolean isWindow_status() {
        return window_status;
    }

    public void setWindow_status(boolean window_status) {
        this.window_status = window_status;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public int getRand_start() {
        return rand_start;
    }

    public void setRand_start(int rand_start) {
        this.rand_start = rand_start;
    }

    public int getRand_end() {
        return rand_end;
    }

    public void setRand_end(int rand_end) {
        this.rand_end = rand_end;
    }
}
