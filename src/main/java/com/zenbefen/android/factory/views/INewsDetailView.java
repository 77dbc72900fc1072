/*
 * Callbacks through which a presenter delivers a news detail, its failure, the html to render and
 * the comment count.
 */
package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.NewsDetailBean;

import org.json.JSONObject;

/**
 * A news detail page, as NewsDetailPresenter drives it.
 */
public interface INewsDetailView {
    void showSuccessPage(JSONObject jsonObject, NewsDetailBean bean, boolean isNet);

    void showFailurePage();

    /** the detail's page (the content in the module's template) */
    void loadWebData(String html);

    void setCommentCount(int count);
}
