package com.zenbefen.android.comp_dravonor;

/**
 * The data-binding mapper of this module (written by the data-binding build step in a Gradle
 * build). The module has no layouts of its own and the same dependencies as comp_getuipush, so
 * it maps as that module's mapper does.
 */
public class DataBinderMapperImpl extends com.zenbefen.android.comp_getuipush.DataBinderMapperImpl {
}
