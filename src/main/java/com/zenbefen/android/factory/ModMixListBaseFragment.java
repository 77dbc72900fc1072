/*
 * Base for a mixed list's column page. getParams copies the column and display options from the
 * fragment's arguments into protected fields for subclasses. It also reads the search sign from
 * module_data. destoryRequest is the hook where a subclass stops its own requests.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;

/**
 * Base of a mixed list's column page: the column it lists (its arguments: column_id, column_name, keywords, the
 * outlink's mxu_params, whether it has sub columns) and the module's search entry (attrs/searchSign).
 */
public abstract class ModMixListBaseFragment extends BaseSimpleFragment {
    protected String column_id;
    protected String column_name;
    protected String keywords;
    protected String mxu_params;
    protected String searchSign;
    protected String city_name;
    protected int menuHeight;
    protected boolean haveSecondColumn;
    protected boolean isFromListContainer;

    /** Reads the column from the page's arguments. */
    protected void getParams() {
        Bundle bundle = getArguments();
        // Without arguments every field keeps its default (null, 0 or false), and searchSign is
        // not read either.
        if (bundle == null) {
            return;
        }
        column_id = bundle.getString("column_id");
        column_name = bundle.getString("column_name");
        keywords = bundle.getString("keywords");
        mxu_params = bundle.getString("mxu_params");
        // A missing key gives 0.
        menuHeight = bundle.getInt(Constants.MENU_HEIGHT);
        // A missing key gives false.
        haveSecondColumn = bundle.getBoolean("SecondColumnParams", false);
        // Only the int 1 counts as true. A missing key reads as 0 and gives false.
        isFromListContainer = bundle.getInt("isFromListContainer") == 1;
        // Falls back to "" when the module has no attrs/searchSign.
        searchSign = ConfigureUtils.getMultiValue(module_data, "attrs/searchSign", "");
    }

    /** Stops the page's requests (the page leaves). */
    protected void destoryRequest() {
    }
}
