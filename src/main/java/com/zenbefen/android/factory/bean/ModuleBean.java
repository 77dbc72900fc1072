/*
 * Adds to BaseBean a module id, name, outlink, url and icon, each a plain text property.
 */
package com.zenbefen.android.factory.bean;

/**
 * One column of a module's column list: the module it shows, its name, and a link that may replace it.
 */
public class ModuleBean extends BaseBean {
    private String module_id;
    private String name;
    private String outlink;
    private String url;

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * outlink and url are separate fields. Nothing here chooses between them, so the caller
     * decides which one wins when both are set.
     */
    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Declared after the other accessors but behaves the same way: null until set, with no checks.
     */
    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
