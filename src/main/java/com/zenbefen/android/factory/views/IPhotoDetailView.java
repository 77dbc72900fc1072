/*
 * Callbacks through which a presenter delivers a photo set, its failure, its comment count and
 * related photo sets.
 */
package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.PhotosBean;

import java.util.ArrayList;

/**
 * A photo set page, as NewsDetailPresenter drives it.
 */
public interface IPhotoDetailView {
    void showSuccessPage(PhotosBean bean, boolean isNet);

    void showFailurePage();

    void setCommentCount(int count);

    void setPhotoRelateData(ArrayList<PhotosBean> list);
}
