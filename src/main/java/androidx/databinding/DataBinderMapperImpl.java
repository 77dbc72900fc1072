package androidx.databinding;

/**
 * The app's merged binding mapper (written by the data-binding build step in a Gradle build). The
 * module mappers are named, not referenced: a module not in the build is skipped when bindings are
 * looked up.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.zenbefen.android.hmas.DataBinderMapperImpl");
    addMapper("com.zenbefen.android.lib_base.DataBinderMapperImpl");
    addMapper("com.zenbefen.android.lib_hogeview.DataBinderMapperImpl");
    addMapper("com.zenbefen.android.lib_architecture.DataBinderMapperImpl");
    addMapper("com.zenbefen.android.lib_repository.DataBinderMapperImpl");
    addMapper("com.zenbefen.android.lib_room.DataBinderMapperImpl");
    addMapper("com.zenbefen.android.lib_router.DataBinderMapperImpl");
    addMapper("com.zenbefen.android.comp_scan.DataBinderMapperImpl");
    addMapper("com.zenbefen.android.comp_mtj.DataBinderMapperImpl");
    addMapper("com.zenbefen.android.comp_getuipush.DataBinderMapperImpl");
    addMapper("com.zenbefen.android.comp_pubdepartstatistics.DataBinderMapperImpl");
  }
}
