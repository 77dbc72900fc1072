/*
 * Reuses the default spot detail screen unchanged under the style-2 name.
 */
package com.zenbefen.android.factory;

public class ModSpotStyle2DetailActivity extends ModSpotDefaultDetailActivity {
}
