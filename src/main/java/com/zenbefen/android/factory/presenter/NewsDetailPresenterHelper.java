/*
 * Builds the HTML that a detail page's web view shows, and keeps the image urls found in it.
 * handlerHtmlThread clears the list and collects every img src from the content. It then wraps the
 * content under an escaped title, source and publish time, and hands the page to the view's
 * loadWebData. getImages returns the same live list that startLoadImg adds to.
 */
package com.zenbefen.android.factory.presenter;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.views.INewsDetailView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Puts a detail's content into the module's page (title, source and time above the content) and keeps the
 * content's images for the page to load.
 */
public class NewsDetailPresenterHelper {
    private final INewsDetailView mView;
    /**
     * Refilled on every handlerHtmlThread call and returned as-is by getImages, so callers see
     * later changes.
     */
    private final List<String> images = new ArrayList<>();

    public NewsDetailPresenterHelper(INewsDetailView view) {
        mView = view;
    }

    public void handlerHtmlThread(NewsDetailBean bean, boolean isNet) {
        if (bean == null) {
            return;
        }
        images.clear();
        String content = bean.getContent() == null ? "" : bean.getContent();
        // Matches only double-quoted src values: an img tag with class "a" and src "x.jpg" adds
        // x.jpg. Single-quoted or unquoted src attributes are not found, and repeated urls are
        // added each time.
        Matcher matcher = Pattern.compile("<img[^>]+src=\"([^\"]+)\"").matcher(content);
        while (matcher.find()) {
            images.add(matcher.group(1));
        }
        // Title, source and time are escaped with htmlEncode; the content is inserted unescaped as
        // HTML.
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(TextUtils.htmlEncode(nonNull(bean.getTitle()))).append("</title></head><body>")
                .append("<h1>").append(TextUtils.htmlEncode(nonNull(bean.getTitle()))).append("</h1>")
                .append("<p class=\"source\">").append(TextUtils.htmlEncode(nonNull(bean.getSource()))).append(" ")
                .append(TextUtils.htmlEncode(nonNull(bean.getPublish_time()))).append("</p>")
                .append("<div class=\"content\">").append(content).append("</div></body></html>");
        mView.loadWebData(html.toString());
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public List<String> getImages() {
        return images;
    }

    public void startLoadImg() {
        // Iterates over a copy, so adding to images inside the loop cannot throw
        // ConcurrentModificationException. Every url is already listed, so nothing new is added.
        for (String url : new ArrayList<>(images)) {
            startLoadImg(url);
        }
    }

    public void startLoadImg(String imgUrl) {
        // Adds a url only if it is non-empty and not yet in the list.
        if (!TextUtils.isEmpty(imgUrl) && !images.contains(imgUrl)) {
            images.add(imgUrl);
        }
    }
}
