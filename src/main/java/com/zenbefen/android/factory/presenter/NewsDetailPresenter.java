/*
 * Connects the detail screens to NewsDetailBiz, which fetches detail, comment and related data.
 * Each request's JSON string is parsed through DetailJsonUtil into beans, and those beans go to
 * the view. The view is either an INewsDetailView or an IPhotoDetailView, depending on which
 * constructor built the presenter. Only the news constructor creates the helper and sets
 * mNewsDetailView, so any method that uses them needs that constructor. Successful news-detail
 * loads also send statistics events, and comment lists go to an optional INewsDetailComment.
 */
package com.zenbefen.android.factory.presenter;

import android.app.Activity;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.callbacks.ICommentCountListener;
import com.zenbefen.android.factory.callbacks.ICommentListListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.IDataRequestListener;
import com.zenbefen.android.factory.newsdetialbiz.INewsDetailBiz;
import com.zenbefen.android.factory.newsdetialbiz.NewsDetailBiz;
import com.zenbefen.android.factory.simpleutil.NewsDetailSimpleUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.INewsDetailComment;
import com.zenbefen.android.factory.views.INewsDetailView;
import com.zenbefen.android.factory.views.IPhotoDetailView;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;
import com.zenbefen.android.statistics.HGLNewsReport;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDetailPresenter {
    private INewsDetailBiz mNewsDetailBiz;
    private INewsDetailView mNewsDetailView;
    private IPhotoDetailView mPhotoDetailView;
    /**
     * Assigned only by the INewsDetailView constructor; it stays null when the photo constructor
     * is used.
     */
    private NewsDetailPresenterHelper mNewsDetailPresenterHelper;
    private SimpleBridgeWebView mWebView;
    /**
     * Optional and set through setNewsDetailComment; comment lists that arrive while it is null
     * are dropped.
     */
    private INewsDetailComment mNewsDetailComment;

    public NewsDetailPresenter(Activity context, INewsDetailView newsDetailView) {
        mNewsDetailView = newsDetailView;
        // The business layer is built from the database returned by Util.getFinalDb() and the
        // DataRequestUtil instance for this context.
        mNewsDetailBiz = new NewsDetailBiz(context, Util.getFinalDb(), DataRequestUtil.getInstance(context));
        mNewsDetailPresenterHelper = new NewsDetailPresenterHelper(mNewsDetailView);
    }

    /**
     * This constructor leaves mNewsDetailView and the helper unset.
     */
    public NewsDetailPresenter(Activity context, IPhotoDetailView photoDetailView) {
        mPhotoDetailView = photoDetailView;
        mNewsDetailBiz = new NewsDetailBiz(context, Util.getFinalDb(), DataRequestUtil.getInstance(context));
    }

    public void setNewsDetailComment(INewsDetailComment newsDetailComment) {
        mNewsDetailComment = newsDetailComment;
    }

    /**
     * 获取详情页数据
     *
     * @param url
     */
    public void getDetailData(String url) {
        // Defaults templateHTML to true, so the helper processes the HTML after the page is shown.
        getDetailData(url, true);
    }

    public void getDetailData(String url, final boolean templateHTML) {
        mNewsDetailBiz.getDetailData(url, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object result, boolean isNet) {
                String json = (String) result;
                try {
                    JSONObject jsonObject;
                    // A payload that starts with "[" is treated as an array, and its first element
                    // becomes the page object; an empty array throws, which is caught, and nothing
                    // is shown.
                    if (json.startsWith("[")) {
                        JSONArray array = new JSONArray(json);
                        jsonObject = array.getJSONObject(0);
                    } else {
                        jsonObject = new JSONObject(json);
                    }
                    // The bean is parsed from the full json string, not from the jsonObject
                    // extracted above.
                    NewsDetailBean newsDetailBean = DetailJsonUtil.getNewsDetailContent(json);
                    mNewsDetailView.showSuccessPage(jsonObject, newsDetailBean, isNet);

                    NewsDetailSimpleUtil.sendStatisticsEventToYichun(newsDetailBean, "sw_clicknews", "");

                    {
                        // The timestamp is in whole seconds: 12345678 ms becomes "12345".
                        HGLNewsReport.sendNewsReportByPlat(NewsReportExtraUtil.getNewYiChunUserInfoParams("visit", System.currentTimeMillis() / 1000 + "",
                                Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, Variable.APP_VERSION_NAME, "enter", "文稿详情", "", "", "", ""), "Yichun");
                    }

                    // When templateHTML is false the helper is skipped; it is also skipped if any
                    // earlier step in this block throws.
                    if (templateHTML) {
                        mNewsDetailPresenterHelper.handlerHtmlThread(newsDetailBean, isNet);
                    }

                } catch (Exception e) {
                    // Parse or display errors are only logged, and no failure page is shown for
                    // them.
                    e.printStackTrace();
                }
            }

            @Override
            public void loadFailure() {
                // The failure page appears only when the request itself fails.
                mNewsDetailView.showFailurePage();
            }
        });
    }

    /**
     * 获取详情页数据 非缓存
     *
     * @param url
     */
    @Deprecated
    public void getDetailDataOutDB(String url) {
        mNewsDetailBiz.getDetailDataOutDB(url, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object result, boolean isNet) {
                String json = (String) result;
                try {
                    JSONObject jsonObject;
                    if (json.startsWith("[")) {
                        JSONArray array = new JSONArray(json);
                        jsonObject = array.getJSONObject(0);
                    } else {
                        jsonObject = new JSONObject(json);
                    }
                    NewsDetailBean newsDetailBean = DetailJsonUtil.getNewsDetailContent(json);
                    mNewsDetailView.showSuccessPage(jsonObject, newsDetailBean, isNet);
                    // Here the helper runs before the statistics are sent, which is the reverse of
                    // the order in getDetailData.
                    mNewsDetailPresenterHelper.handlerHtmlThread(newsDetailBean, isNet);

                    NewsDetailSimpleUtil.sendStatisticsEventToYichun(newsDetailBean, "sw_clicknews", "");

                    {
                        HGLNewsReport.sendNewsReportByPlat(NewsReportExtraUtil.getNewYiChunUserInfoParams("visit", System.currentTimeMillis() / 1000 + "",
                                Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, Variable.APP_VERSION_NAME, "enter", "文稿详情", "", "", "", ""), "Yichun");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loadFailure() {

            }
        });
    }

    /**
     * Uses JSON handed in by the caller instead of making a request. The JSON must be an object,
     * not an array, and it is reported with isNet false. The bean content goes straight to
     * loadWebData rather than through the helper.
     */
    public void getNewsFeedsDetailData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            NewsDetailBean newsDetailBean = DetailJsonUtil.getNewsDetailContent(json);
            mNewsDetailView.showSuccessPage(jsonObject, newsDetailBean, false);
            mNewsDetailView.loadWebData(newsDetailBean.getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取图组详情页数据
     *
     * @param url
     */
    public void getPhotoDetailData(String url) {
        mNewsDetailBiz.getPhotoDetailData(url, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object result, boolean isNet) {
                String json = (String) result;
                try {
                    // Unlike the news path, a parse failure here shows the failure page. The null
                    // checks cover presenters built with the news constructor.
                    PhotosBean photosBean = DetailJsonUtil.getPhotosBean(json);
                    if (mPhotoDetailView != null) {
                        mPhotoDetailView.showSuccessPage(photosBean, isNet);
                    }
                } catch (Exception e) {
                    if (mPhotoDetailView != null) {
                        mPhotoDetailView.showFailurePage();
                    }
                }
            }

            @Override
            public void loadFailure() {
                if (mPhotoDetailView != null) {
                    mPhotoDetailView.showFailurePage();
                }
            }
        });
    }

    public void getNewsFeedsPhotoDetailData(String json) {
        try {
            PhotosBean photosBean = DetailJsonUtil.getPhotosBean(json);
            if (mPhotoDetailView != null) {
                // Caller-supplied photo JSON is reported with isNet true, whereas
                // getNewsFeedsDetailData passes false.
                mPhotoDetailView.showSuccessPage(photosBean, true);
            }
        } catch (Exception e) {
            if (mPhotoDetailView != null) {
                mPhotoDetailView.showFailurePage();
            }
        }
    }

    /**
     * 获取评论列表
     *
     * @param url
     * @param detailBean
     * @param id
     */
    public void getCommentListData(String url, NewsDetailBean detailBean, String id) {
        mNewsDetailBiz.getCommentList(url, detailBean, id, new ICommentListListener() {

            @Override
            public void onNext(ArrayList<CommentBean> commentList) {
                // The list is passed on unchanged, and it is shown only if a comment view has been
                // registered.
                if (mNewsDetailComment != null) {
                    mNewsDetailComment.showCommentList(commentList);
                }
            }

        });
    }

    /**
     * 获取评论数量
     *
     * @param url
     * @param detailBean
     * @param id
     */
    public void getCommentCount(String url, NewsDetailBean detailBean, String id, boolean comment_request_id_type) {
        // comment_request_id_type is passed through to the business layer, and the count goes to
        // mNewsDetailView, which only the news constructor sets.
        mNewsDetailBiz.getCommentCount(url, detailBean, id, comment_request_id_type, new ICommentCountListener() {
            @Override
            public void onNext(int result) {
                mNewsDetailView.setCommentCount(result);
            }
        });
    }

    /**
     * 获取评论数量
     *
     * @param url
     * @param photosBean
     * @param id
     */
    public void getCommentCount(String url, PhotosBean photosBean, String id) {
        mNewsDetailBiz.getCommentCount(url, photosBean, id, new ICommentCountListener() {
            @Override
            public void onNext(int result) {
                // This photo overload uses mPhotoDetailView without a null check, so it relies on
                // the photo constructor.
                mPhotoDetailView.setCommentCount(result);
            }
        });
    }

    public void startLoadImg() {
        // Both startLoadImg overloads delegate to the helper, which exists only with the news
        // constructor.
        mNewsDetailPresenterHelper.startLoadImg();
    }

    public void startLoadImg(String imgUrl) {
        mNewsDetailPresenterHelper.startLoadImg(imgUrl);
    }

    /**
     * 获取图组详情相关新闻
     *
     * @param url
     */
    public void getPhotoRelateData(String url) {
        mNewsDetailBiz.getPhotoRelateData(url, new ICommonRequestListenter() {
            @Override
            public void next(String result) {
                ArrayList<PhotosBean> photosBeanArrayList = DetailJsonUtil.getRelateList(result);
                // A null or empty related list leaves the view as it was.
                if (photosBeanArrayList != null && photosBeanArrayList.size() > 0) {
                    mPhotoDetailView.setPhotoRelateData(photosBeanArrayList);
                }
            }
        });
    }

    /**
     * 上报第三方内容统计
     *
     * @param url
     * @param requestListener
     */
    public void getThirdpartyContentStatistics(String url, ICommonRequestListenter requestListener) {
        // The caller's listener is passed straight through, so the presenter does no processing of
        // the response.
        mNewsDetailBiz.getThirdpartyContentStatistics(url, requestListener);
    }

}
