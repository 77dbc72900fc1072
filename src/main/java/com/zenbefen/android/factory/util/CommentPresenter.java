/*
 * Loads a content item's comment count and first comment list and passes them to an
 * ICommentDataView. When Variable.USE_XY_MEMBER is set, both go through XYCommentViewModel.
 * Anonymous MutableLiveData subclasses act as callbacks by overriding setValue. Otherwise only the
 * list is loaded, through a URL built from the comment/comment_url setting and DataRequestUtil,
 * and the count is never requested.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.comment.XYCommentUtil;
import com.zenbefen.android.factory.comment.XYCommentViewModel;
import com.zenbefen.android.factory.comment.bean.XYCommentCountParam;
import com.zenbefen.android.factory.comment.bean.XYCommentListParam;
import com.zenbefen.android.factory.comment.bean.XYCommentListResult;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ICommentCreateView;
import com.zenbefen.android.factory.views.ICommentDataView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class CommentPresenter {

    private FinalDb fdb;
    private Activity mActivity;
    private DataRequestUtil mDataRequestUtil;
    private XYCommentViewModel mXYCommentViewModel;
    private ICommentDataView commentDataView;
    private ICommentCreateView commentCreateView;

    public CommentPresenter(Activity activity, ICommentDataView viewImpl) {
        mActivity = activity;
        commentDataView = viewImpl;
        fdb = Util.getFinalDb();
        mDataRequestUtil = DataRequestUtil.getInstance(activity);
        // The cast requires the activity to be a ViewModelStoreOwner, or it throws
        // ClassCastException. The ViewModel comes from the activity's store, so other code using
        // the same activity gets the same instance.
        mXYCommentViewModel = new ViewModelProvider((ViewModelStoreOwner) activity).get(XYCommentViewModel.class);
    }

    /**
     * With USE_XY_MEMBER off, this does nothing and the view never gets a count.
     */
    public void getCommentCount(String id, String module_id) {
        if (Variable.USE_XY_MEMBER) {
            String xyModuleId = XYCommentUtil.getXYModuleId(module_id);
            String sourceType = XYCommentUtil.getRequestSourceType(xyModuleId);
            XYCommentCountParam param = new XYCommentCountParam(sourceType, id, xyModuleId);
            mXYCommentViewModel.getCommentCount(param, new MutableLiveData<String>() {
                @Override
                public void setValue(String value) {
                    // Negative values are shown as 0; for example, "-1" becomes "0". The view is
                    // null-checked in every callback because results arrive after this method
                    // returns.
                    int count = Math.max(ConvertUtils.toInt(value), 0);
                    if (commentDataView != null) {
                        commentDataView.setCommentCount(String.valueOf(count));
                    }
                }
            });
        }
    }

    public void loadCommentList(String id, String module_id, String bundle_id) {
        if (Variable.USE_XY_MEMBER) {
            String xyModuleId = XYCommentUtil.getXYModuleId(module_id);
            String sourceType = XYCommentUtil.getRequestSourceType(xyModuleId);
            XYCommentListParam param = new XYCommentListParam(sourceType, id, xyModuleId, 1);
            mXYCommentViewModel.getCommentList(param, new MutableLiveData<XYCommentListResult>() {
                @Override
                public void setValue(XYCommentListResult value) {
                    // The old beans are copied into a new ArrayList before being handed to the
                    // view.
                    ArrayList<CommentBean> dataBeanList = new ArrayList<>(value.getOldBeans());
                    if (commentDataView != null) {
                        commentDataView.showCommentList(dataBeanList);
                    }
                }
            }, new MutableLiveData<String>() {
                // This second LiveData is the failure path. Passing null to showCommentList tells
                // the view the load did not succeed.
                @Override
                public void setValue(String value) {
                    if (commentDataView != null) {
                        commentDataView.showCommentList(null);
                    }
                }
            });
        } else {
            // These pairs fill the comment/comment_url template. With offset fixed at 0, only the
            // start of the list is requested.
            Map<String, String> map = new HashMap<>();
            map.put("cid", id);
            map.put("offset", "0");
            map.put("mod_uniqueid", module_id);
            map.put("app_uniqueid", bundle_id);
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", map);

            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String result) {
                    // Success and error both end in showCommentList; the error path passes null,
                    // as in the XY branch.
                    ArrayList<CommentBean> dataBeanList = JsonUtil.getCommentBeanList(result);
                    if (commentDataView != null) {
                        commentDataView.showCommentList(dataBeanList);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String errorMessage) {
                    if (commentDataView != null) {
                        commentDataView.showCommentList(null);
                    }
                }
            });
        }
    }
}
