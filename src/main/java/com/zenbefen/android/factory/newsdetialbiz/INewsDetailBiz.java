/*
 * Each method takes a request url and answers through its listener. The comment calls also take
 * the item, a NewsDetailBean or a PhotosBean, and its id.
 */
package com.zenbefen.android.factory.newsdetialbiz;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.callbacks.ICommentCountListener;
import com.zenbefen.android.factory.callbacks.ICommentListListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.IDataRequestListener;

/**
 * The requests of the module's detail pages.
 */
public interface INewsDetailBiz {
    void getDetailData(String url, IDataRequestListener listener);

    void getDetailDataOutDB(String url, IDataRequestListener listener);

    void getPhotoDetailData(String url, IDataRequestListener listener);

    void getCommentList(String url, NewsDetailBean detailBean, String id, ICommentListListener listener);

    /**
     * Unlike the PhotosBean form, the NewsDetailBean form also takes the comment_request_id_type
     * flag.
     */
    void getCommentCount(String url, NewsDetailBean detailBean, String id, boolean comment_request_id_type, ICommentCountListener listener);

    void getCommentCount(String url, PhotosBean photosBean, String id, ICommentCountListener listener);

    void getPhotoRelateData(String url, ICommonRequestListenter listener);

    void getThirdpartyContentStatistics(String url, ICommonRequestListenter listener);
}
