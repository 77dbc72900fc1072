/*
 * Describes one mini program as the app-info API returns it, with plain getters and setters over
 * its fields. The same type nests in newVersionInfo, so one entry can carry a second entry for the
 * newer release; HooWgtDownloader.checkUpdate reads only the isNewVersion flag of the entry it
 * receives.
 */
package com.zenbefen.hoosdk.model;

/**
 * One mini program: its key, name, icon, version and package url; newVersionInfo describes a newer
 * version when newVersion is true.
 */
public class DravoNorConfigInfo {

    private String applicationKey;
    private String name;
    private String icon;
    private String version;
    private String url;
    /**
     * False by default, so an entry that is never marked counts as having no newer version.
     */
    private boolean newVersion;
    /**
     * Stays null unless setNewVersionInfo is called; setting newVersion does not fill it.
     */
    private DravoNorConfigInfo newVersionInfo;

    public String getApplicationKey() {
        return applicationKey;
    }

    public void setApplicationKey(String applicationKey) {
        this.applicationKey = applicationKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isNewVersion() {
        return newVersion;
    }

    public void setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
    }

    public DravoNorConfigInfo getNewVersionInfo() {
        return newVersionInfo;
    }

    public void setNewVersionInfo(DravoNorConfigInfo newVersionInfo) {
        this.newVersionInfo = newVersionInfo;
    }
}
