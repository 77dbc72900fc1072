package androidx.databinding;

/**
 * The app's merged binding mapper (written by the data-binding build step in a Gradle build). Each
 * module's mapper is named by its package, not referenced: a module not in the build is skipped
 * when bindings are looked up.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.zenbefen.android.hmas");
    addMapper("com.zenbefen.android.lib_base");
    addMapper("com.zenbefen.android.lib_hogeview");
    addMapper("com.zenbefen.android.lib_architecture");
    addMapper("com.zenbefen.android.lib_repository");
    addMapper("com.zenbefen.android.lib_room");
    addMapper("com.zenbefen.android.lib_router");
    addMapper("com.zenbefen.android.comp_scan");
    addMapper("com.zenbefen.android.comp_mtj");
    addMapper("com.zenbefen.android.comp_getuipush");
    addMapper("com.zenbefen.android.comp_pubdepartstatistics");
    addMapper("com.zenbefen.android.mod_home");
    addMapper("com.zenbefen.android.mod_newsdetail");
    addMapper("com.zenbefen.android.comp_webview");
    addMapper("com.zenbefen.android.comp_bugly");
    addMapper("com.zenbefen.android.comp_calendarprovider");
    addMapper("com.zenbefen.android.comp_hgqqshare");
    addMapper("com.zenbefen.android.comp_hgwechat");
    addMapper("com.zenbefen.android.comp_location");
    addMapper("com.zenbefen.android.comp_statemanager");
    addMapper("com.zenbefen.android.comp_weibo");
  }
}
