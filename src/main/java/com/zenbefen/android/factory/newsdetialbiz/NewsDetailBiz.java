/*
 * Fetches a detail page's data, its comments, its comment count and related data through
 * DataRequestUtil, and reports each result to the caller's listener from the request callbacks.
 * getDetailData stores every answer that ValidateHelper accepts in FinalDb under its url. When the
 * request fails or the answer is rejected, it serves the stored copy through fromDB.
 * getDetailDataOutDB makes the same request but never uses the store. Comment requests add the
 * content id as a cid query parameter via withCid, and count answers 0 rather than an error on
 * every failing path.
 */
package com.zenbefen.android.factory.newsdetialbiz;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.callbacks.ICommentCountListener;
import com.zenbefen.android.factory.callbacks.ICommentListListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.IDataRequestListener;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The detail requests: a detail is kept in FinalDb under its url and shown from there when the network fails;
 * comments and their count are asked for the content's id ("cid").
 */
public class NewsDetailBiz implements INewsDetailBiz {
    /**
     * Passed to ValidateHelper each time an answer is checked.
     */
    private final Context mContext;
    /**
     * Shared between the two halves of the offline path: getDetailData writes to it and fromDB
     * reads from it by url.
     */
    private final FinalDb fdb;
    private final DataRequestUtil mDataRequestUtil;

    public NewsDetailBiz(Context context, FinalDb fdb, DataRequestUtil dataRequestUtil) {
        this.mContext = context;
        this.fdb = fdb;
        this.mDataRequestUtil = dataRequestUtil;
    }

    /**
     * The second argument of loadSuccess tells the caller where the data came from: true for the
     * network, false for the stored copy.
     */
    @Override
    public void getDetailData(final String url, final IDataRequestListener listener) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Only an accepted answer is stored, so a rejected answer never overwrites a good
                // stored copy. A rejected answer is handled like a network error and served from
                // the store.
                if (ValidateHelper.isValidData(mContext, response, false)) {
                    Util.save(fdb, DBDetailBean.class, response, url);
                    listener.loadSuccess(response, true);
                } else {
                    fromDB(url, listener);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                fromDB(url, listener);
            }
        });
    }

    /**
     * Answers loadFailure when no row exists for url or the stored data is empty, so an empty
     * stored string is never handed on as content.
     */
    private void fromDB(String url, IDataRequestListener listener) {
        DBDetailBean bean = Util.find(fdb, DBDetailBean.class, url);
        if (bean != null && !TextUtils.isEmpty(bean.getData())) {
            listener.loadSuccess(bean.getData(), false);
        } else {
            listener.loadFailure();
        }
    }

    /**
     * Same request as getDetailData, but nothing is read from or written to the store. A rejected
     * answer or a network error goes straight to loadFailure.
     */
    @Override
    public void getDetailDataOutDB(String url, final IDataRequestListener listener) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response, false)) {
                    listener.loadSuccess(response, true);
                } else {
                    listener.loadFailure();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listener.loadFailure();
            }
        });
    }

    /**
     * Photo details take the stored, falling-back path of getDetailData.
     */
    @Override
    public void getPhotoDetailData(String url, IDataRequestListener listener) {
        getDetailData(url, listener);
    }

    /**
     * On success, the raw answer goes to JsonUtil.getCommentBeanList. On a network error the
     * listener gets null, so callers have to handle a null list as well as a parsed one.
     */
    @Override
    public void getCommentList(String url, NewsDetailBean detailBean, String id, final ICommentListListener listener) {
        mDataRequestUtil.request(withCid(url, id), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                listener.onNext(JsonUtil.getCommentBeanList(response));
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listener.onNext(null);
            }
        });
    }

    /**
     * The count depends only on url and id; the bean and the flag are not read.
     */
    @Override
    public void getCommentCount(String url, NewsDetailBean detailBean, String id, boolean comment_request_id_type, ICommentCountListener listener) {
        count(withCid(url, id), listener);
    }

    @Override
    public void getCommentCount(String url, PhotosBean photosBean, String id, ICommentCountListener listener) {
        count(withCid(url, id), listener);
    }

    /**
     * With comment_num 5 in an object, the answer gives 5. With count 3 in the first object of an
     * array, it gives 3. When both keys are present comment_num wins, and when neither is present
     * the default "0" gives 0.
     */
    private void count(String url, final ICommentCountListener listener) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                int count = 0;
                // Any exception while parsing, such as a null answer or malformed JSON, leaves
                // count at 0, so the listener always receives a number.
                try {
                    String trimmed = response.trim();
                    // A leading '[' selects the array form. An empty array makes optJSONObject(0)
                    // return null, which the next line turns into 0.
                    JSONObject obj = trimmed.startsWith("[") ? new JSONArray(trimmed).optJSONObject(0) : new JSONObject(trimmed);
                    count = obj == null ? 0 : ConvertUtils.toInt(obj.optString("comment_num", obj.optString("count", "0")));
                } catch (Exception ignored) {
                }
                listener.onNext(count);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network error also reports 0, so a failed request looks like content with no
                // comments.
                listener.onNext(0);
            }
        });
    }

    @Override
    public void getPhotoRelateData(String url, ICommonRequestListenter listener) {
        plain(url, listener);
    }

    @Override
    public void getThirdpartyContentStatistics(String url, ICommonRequestListenter listener) {
        plain(url, listener);
    }

    /**
     * Passes the raw answer to next without validating or parsing it.
     */
    private void plain(String url, final ICommonRequestListenter listener) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                listener.next(response);
            }
        }, null);
    }

    /**
     * Adds cid and the UTF-8 encoded id to url, joined with & when url already has a '?' and with
     * ? otherwise. For example, "list?page=1" gets "&cid=" and the encoded id, while "list" gets
     * "?cid=". A null or empty id returns url unchanged.
     */
    private static String withCid(String url, String id) {
        if (TextUtils.isEmpty(id)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "cid=" + Util.enCodeUtf8(id);
    }
}
