/*
 * Backs a news list whose rows are views chosen by each item's cssid, mixing ad beans into each
 * incoming page and running an inline video player for cssid "34" rows. appendData splices local
 * ads (exData) into the page by page-relative position, then adhub ads by whole-list position,
 * then adds items with top items at the front and refreshes. getView builds or reuses a
 * BaseItemView, feeds it config and data, and restores the playing row. The last* fields and
 * playpostion record the started player, so the next play click, completion or back() can tear it
 * down first.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenbefen.android.factory.ModMixListStyle8SubFragment;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.listener.onItemViewNewsListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.NewsDetailUtil;
import com.zenbefen.android.factory.util.NewsReadManager;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.mixlist.ItemView36;
import com.zenbefen.android.factory.views.mixlist.ItemView37;
import com.zenbefen.android.factory.views.mixlist.ItemView40;
import com.zenbefen.android.factory.views.mixlist.ItemView5;
import com.zenbefen.android.factory.views.mixlist.ItemView9;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.rom.FloatPermissionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class ModMixListStyle8Adapter extends DataListAdapter implements VideoPlayListener {

    public final static int LIST_WATERFALLSFLOW = 1;
    public final static int LIST_WATERFALLSFLOW2 = 2;

    private Map<String, String> module_data, list_data;
    /**
     * Holds only the result of the latest getItemViewType call; every call overwrites it before
     * returning it.
     */
    private int item_Type = 1;
    private FinalDb fdb;
    private Context mContext;
    /**
     * Passed to every newly built row through setParams.
     */
    private int isVodTypeTwo = 0;
    /**
     * lastIndexImage, lastPlayImage and lastVideoView are set together on a play click and cleared
     * together by resestVedio; a non-null lastIndexImage is what both teardown paths test before
     * touching the others.
     */
    private ImageView lastIndexImage = null;
    private ImageView lastPlayImage = null;
    private VideoPlayerBase lastVideoView = null;
    private LinearLayout lastVideoLayout;
    /**
     * Adapter position of the row whose player was last started, or -1 when none; getView compares
     * against it to keep that row in its playing state on rebind.
     */
    private int playpostion = -1;
    /**
     * Replaced by a freshly created player on every play click.
     */
    private VideoPlayerBase live_video_play_layout;
    private ModMixListStyle8SubFragment mModMixListStyle1Fragment;
    private String mSign;
    protected NewsBean slideAdBean;//新版adhub服务广告
    /**
     * Raw list of NewsBean; appendData sorts it in place by ad position.
     */
    protected ArrayList adHubData;//新版adhub服务广告数据
    private DataListView listViewLayout;
    private DataRequestUtil mDataRequestUtil;
    private NewsDetailUtil mNewsDetailUtil;
    /**
     * Passed as the outlink argument to goShareActivity when a row is shared.
     */
    private String hgOutlink = "news/NewsDetail";
    private boolean isFavor = false;

    /**
     * The fragment is read on every bind for mNowNewsId and supplies the fragment manager for the
     * speech download dialog.
     */
    public ModMixListStyle8Adapter(Context mContext, ItemViewCallBack imageFetcher, FinalDb fdb, int isVodTypeTwo, ModMixListStyle8SubFragment mModMixListStyle1Fragment, String sign) {
        super(imageFetcher);
        this.mContext = mContext;
        this.fdb = fdb;
        this.isVodTypeTwo = isVodTypeTwo;
        this.mModMixListStyle1Fragment = mModMixListStyle1Fragment;
        this.mSign = sign;
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
    }

    public void setModuleData(Map<String, String> module_data, Map<String, String> list_data) {
        this.module_data = module_data;
        this.list_data = list_data;
    }

    /**
     * Re-reads listViewLayout from listView on each call; returns null while no list view is
     * attached.
     */
    public View getHeaderView() {
        listViewLayout = (DataListView) listView;
        if (listViewLayout != null) {
            return listViewLayout.getHeaderView();
        }
        return null;
    }

    /**
     * Also refreshes listViewLayout; appendData relies on this call having set it before it calls
     * getNewMsg and removeSecondHeaderView.
     */
    public View getSecondHeaderView() {
        listViewLayout = (DataListView) listView;
        return listViewLayout.getSecondHeaderView();
    }

    @Override
    public void clearData() {
        // Rows are cleared by the base class first, then the first header is hidden so an emptied
        // list shows no stale header.
        super.clearData();
        View view = getHeaderView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void appendData(ArrayList datas) {
        // Local ads carry page-relative positions; sorting ascending lets each insert count the
        // ads already placed. Example: page of 10, ads at 3 and 7: the first goes to index 3 (size
        // 11), the second to index 7. An ad whose position exceeds the page's current size is
        // skipped.
        if (exData != null) {
            Collections.sort(exData, new Comparator<NewsBean>() {
                @Override
                public int compare(NewsBean lhs, NewsBean rhs) {
                    return lhs.getAdPos() - rhs.getAdPos();
                }
            });
            for (int j = 0; j < exData.size(); j++) {//本地广告数据
                NewsBean mAdBean = (NewsBean) exData.get(j);

                int adPos = mAdBean.getAdPos();// 计算为广告位
                if (adPos <= datas.size()) {
                    datas.add(adPos, mAdBean);
                }
            }
        }

        if (adHubData != null) {
            Collections.sort(adHubData, new Comparator<NewsBean>() {//数组根据广告位置排序
                @Override
                public int compare(NewsBean lhs, NewsBean rhs) {
                    return lhs.getAdPos() - rhs.getAdPos();
                }
            });

            for (int j = 0; j < adHubData.size(); j++) {//广告数据
                NewsBean mAdBean = (NewsBean) adHubData.get(j);
                // adhub positions are 1-based over the whole list, so an ad lands in this page
                // only when getCount() < adPos <= getCount() + datas.size() + 1, at index adPos -
                // getCount() - 1. Example: 20 rows shown, page of 10, adPos 25 goes to index 4;
                // adPos 20 is skipped.
                if ((datas.size() + getCount() + 1) >= mAdBean.getAdPos() && getCount() < mAdBean.getAdPos()) {
                    datas.add(mAdBean.getAdPos() - getCount() - 1, mAdBean);
                }
            }
        }

        // The second header stays visible only when the list view reports a new message; otherwise
        // it is removed from the list view.
        if (getSecondHeaderView() != null) {
            if (!listViewLayout.getNewMsg()) {
                listViewLayout.removeSecondHeaderView();
            } else {
                getSecondHeaderView().setVisibility(View.VISIBLE);
            }
        }

        // Top items are inserted at index 0 one by one, so they precede all existing rows and end
        // up in reverse arrival order: top A then top B gives B, A.
        for (NewsBean mData : (ArrayList<NewsBean>) datas) {
            if (ConvertUtils.toBoolean(mData.getIsTop())) {
                items.add(0, mData);
            } else {
                items.add(mData);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final ListViewHolder holder;
        // Items are cast to ItemBaseBean for binding, so every entry, ads included, must be one.
        ItemBaseBean data = (ItemBaseBean) items.get(position);


        // A new row is created for the item's cssid and configured once; the holder is stored in
        // the tag so recycled views skip this setup and only rebind.
        if (view == null) {
            view = getViewByCssid(data.getCssid(), data.getModule_id());
            holder = new ListViewHolder(view);
            ((BaseItemView) view).setModuleData(module_data, list_data);
            ((BaseItemView) view).initView(holder, view, fdb);
            ((BaseItemView) view).setList((ArrayList<ItemBaseBean>) items);
            ((BaseItemView) view).setParams(isVodTypeTwo);
            ((BaseItemView) view).setImageSize();
            ((BaseItemView) view).resetView(holder, view);
            view.setTag(holder);
        } else {
            holder = (ListViewHolder) view.getTag();
        }

        // Ad impression tracking runs on every bind of an ad row while adhub is enabled and the
        // bean carries a response.
        if (data.isAd() && Variable.IS_OPEN_ADHUB) {//埋点
            if (data.getResponse() != null) {
                Util.AdHubTrankEvent(data.getResponse());
            }
        }

        ((BaseItemView) view).setOnMoreClickListener(holder, data);

        ((BaseItemView) view).getNewsId(mModMixListStyle1Fragment.mNowNewsId);

        ((BaseItemView) view).setData(holder, data);
        ((BaseItemView) view).setPosition(position);


        // For video rows the click listener is rebound each time so it captures the current
        // position; if this row is the one playing, the cover and play images stay hidden and the
        // video container visible.
        if (TextUtils.equals(data.getCssid(), "34")) {
            final ItemBaseBean adapterBean = data;
            setListener(holder, adapterBean, position);
            if (playpostion != -1 && position == playpostion) {
                holder.play_img.setVisibility(View.INVISIBLE);
                holder.index_img.setVisibility(View.INVISIBLE);
                holder.video_view.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    /**
     * The click handler stops any earlier player, swaps this row to its video container, builds a
     * player sized to the screen width and records this row as the playing one.
     */
    private void setListener(final ListViewHolder holder, final ItemBaseBean bean, final int postion) {

        holder.play_img.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Restores the previous row's cover and play images, resets its player and empties
                // its container before this row's player is added.
                if (lastIndexImage != null) {
                    lastIndexImage.setVisibility(View.VISIBLE);
                    lastPlayImage.setVisibility(View.VISIBLE);
                    lastVideoView.setVisibility(View.INVISIBLE);
                    //播放前把上次的播放停掉
                    lastVideoView.onreset();

                    lastVideoLayout.removeAllViews();
                    lastVideoView = null;
                }

                v.setVisibility(View.INVISIBLE);
                holder.play_img.setVisibility(View.INVISIBLE);
                holder.index_img.setVisibility(View.INVISIBLE);
                holder.video_view.setVisibility(View.VISIBLE);


                // Height is width divided by this ratio; with the default 2 and a width of 1080
                // the player is 540 high. A conversion exception keeps 2.
                float widthToHeiht = 2;
                try {
                    widthToHeiht = ConvertUtils.toFloat(getConfigData("imageHeightAsWidthRatio", "2"));//播放器宽高比对应的宽度值
                } catch (Exception e) {
                }
                live_video_play_layout = VideoPlayer.createVideoPlayer(mContext);
                live_video_play_layout.setVideoLayoutBaseData(mSign, module_data, Variable.WIDTH, (int) (Variable.WIDTH / widthToHeiht), Variable.WIDTH)
                        .setOnVideoPlayListener(ModMixListStyle8Adapter.this).setAutoRoate(true).hideFullScreenBtn().showVideoCloseBtn().onOrientationPortrait();
                // The container is emptied first so each click leaves exactly the new player in
                // it.
                holder.video_view.removeAllViews();
                holder.video_view.addView(live_video_play_layout);

                // The item's video URL is set both as the play bean's m3u8 and as the player's
                // video URL.
                PlayBean playBean = new PlayBean();
                playBean.setId("11111");
                playBean.setM3u8(bean.getVideo());
                live_video_play_layout.setPlayBean(playBean);
                live_video_play_layout.setVideoUrl(bean.getVideo());
                // When playback completes, the row returns to its cover image and playpostion goes
                // back to -1.
                live_video_play_layout.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onComplement() {
                        resestVedio();
                    }
                });
                live_video_play_layout.setAutoRoate(false);
                // Recorded so the next play click, completion or back() can tear this player down
                // and getView can restore this row.
                lastIndexImage = holder.index_img;
                lastPlayImage = holder.play_img;
                lastVideoView = live_video_play_layout;
                lastVideoLayout = holder.video_view;
                playpostion = postion;

            }
        });

    }

    public void setAdHubData(ArrayList adHubData) {
        this.adHubData = adHubData;
    }

    /**
     * 设置开机屏广告数据
     */
    public void setSlideAdBean(NewsBean slideAdBean) {
        this.slideAdBean = slideAdBean;
    }

    /**
     * Looks the key up first in the "34" entry of list_data, parsed into a map, and falls back to
     * the shared list_style_map with defaultValue when that lookup is empty. Example:
     * imageHeightAsWidthRatio missing from the "34" config yields the shared value or "2".
     */
    public String getConfigData(String key, String defaultValue) {
        //获取当前的列表布局
        String sListStyle34Config = list_data == null ? null : ConfigureUtils.getMultiValue(list_data, "34", "");
        //获取当前的风格布局设置参数信息
        Map<String, String> mListStyle34Config = list_data == null ? null : ConfigureUtils.toMap(sListStyle34Config);//专有布局参数配置
        String mConfigData = ConfigureUtils.getMultiValue(mListStyle34Config, key, "");
        if (TextUtils.isEmpty(mConfigData)) {
            mConfigData = ConfigureUtils.getMultiValue(ConfigureUtils.list_style_map, key, defaultValue);//公共布局参数配置
        }
        return mConfigData;
    }

    public int getPlayPos() {
        return playpostion;
    }

    /**
     * Does nothing when no player was started; otherwise restores the cover and play images, hides
     * and resets the player, and clears the tracking fields and playpostion.
     */
    public void resestVedio() {
        if (lastIndexImage != null) {
            lastIndexImage.setVisibility(View.VISIBLE);
            lastPlayImage.setVisibility(View.VISIBLE);
            lastVideoView.setVisibility(View.GONE);
            lastVideoView.onreset();
            lastVideoView = null;
            lastPlayImage = null;
            lastIndexImage = null;
            playpostion = -1;
        }
    }

    /**
     * Builds the row through ReflectUtil from the class ItemView plus cssid, given a Context
     * constructor and a getInstance(Context) factory. An empty cssid or a null result falls back
     * to ItemView5 for module "tuji" and ItemView9 otherwise, and cssid is rewritten so setCssid
     * receives the fallback value.
     */
    public BaseItemView getViewByCssid(String cssid, String module_id) {
        BaseItemView baseItemView = null;
        if (!TextUtils.isEmpty(cssid)) {
            String className = "com.zenbefen.android.factory.views.mixlist.ItemView" + cssid;
            baseItemView = (BaseItemView) ReflectUtil.invokeByConstructor(className, new Class[]{Context.class}, new Object[]{mContext}, "getInstance", new Class[]{Context.class}, new Object[]{mContext});
        }
        if (baseItemView == null) {
            if (TextUtils.equals("tuji", module_id)) {
                cssid = "5";
                baseItemView = ItemView5.getInstance(mContext);
            } else {
                cssid = "9";
                baseItemView = ItemView9.getInstance(mContext);
            }
        }
        // Types 36 and 9 receive the shared listener through static setters, type 40 through its
        // instance; other types get none.
        if (TextUtils.equals("36", cssid)) {
            ItemView36.setOnItemViewListener(mOnItemView9Listener);
        } else if (TextUtils.equals("9", cssid)) {
            ItemView9.setOnItemViewListener(mOnItemView9Listener);
        } else if (TextUtils.equals("40", cssid) && baseItemView instanceof ItemView40) {
            ((ItemView40) baseItemView).setOnItemViewListener(mOnItemView9Listener);
        }
        // ItemView37 rows also need the module sign and the hosting list view.
        if (baseItemView instanceof ItemView37) {
            ItemView37 itemView37 = (ItemView37) baseItemView;
            itemView37.setSign(mSign);
            itemView37.setDataListView((DataListView) listView);
        }
        baseItemView.setCssid(cssid);
        return baseItemView;
    }

    /**
     * One listener instance is shared by every row that receives it; each callback acts on the
     * tapped item's bean.
     */
    onItemViewNewsListener mOnItemView9Listener = new onItemViewNewsListener() {
        @Override
        public void onReFrashListViewListener() {
            //下拉刷新当前栏目
            EventUtil.getInstance().post(mSign, "refresh", "");
        }

        @Override
        public void onReadNewsClickListener( ItemBaseBean mItemBaseBean) {
            // Read-aloud needs the speech file first; without it a download dialog is shown, and
            // without overlay permission the permission request is started instead of reading.
            if (!NewsReadManager.isExitsSpeechFile()) {
                NewsReadManager.initDownLoadSpeechDialog(mModMixListStyle1Fragment.getFragmentManager());
            } else {
                if (FloatPermissionUtil.checkPermission(mContext)) {//检查用户是否开启悬浮窗权限
                    String id = mItemBaseBean.getId();
                    String column_id = mItemBaseBean.getColumn_id();
                    NewsReadManager.initDataByIdView(mSign, id, column_id);
                } else {
                    FloatPermissionUtil.applyPermission(mContext);
                }
            }
        }

        @Override
        public void onDownloadClickListener(ItemBaseBean mItemBaseBean) {

        }

        @Override
        public void onConllectClickListener(ItemBaseBean mItemBaseBean) {
            // Collecting is broadcast as a "share_action_collect" event on this module's sign,
            // followed by a toast.
            EventUtil.getInstance().post(mSign, "share_action_collect", null);
            Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onShareClickListener(ItemBaseBean mItemBaseBean) {
            // The detail URL from api_map gets "&id=" and the item id appended; the fetched detail
            // is parsed and handed to the share screen. Errors are ignored and parse exceptions
            // only printed.
            final String id = mItemBaseBean.getId();
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url");
            url += "&id=" + id;

            // A new helper is stored per share tap and is the one the response callback uses.
            mNewsDetailUtil = new NewsDetailUtil(mContext, null, null, false);
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

                @Override
                public void successResponse(String jsonStr) {
                    try {
                        NewsDetailBean mAttentionPicDetailBean = DetailJsonUtil.getNewsDetailContent(jsonStr);
                        mNewsDetailUtil.goShareActivity(mSign, mAttentionPicDetailBean, id, hgOutlink, isFavor, false);// app详情页面分享
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String exceptionStr) {
                }
            });
        }
    };

    /**
     * Returns the cssid as a number so rows of the same cssid share recycled views. Empty or "100"
     * maps to 5 for "tuji" and 9 otherwise; a non-numeric cssid gives 1; 101 or more gives
     * IGNORE_ITEM_VIEW_TYPE. Example: "34" gives 34, "120" is not recycled.
     */
    @Override
    public int getItemViewType(int position) {

        String cssid = "";
        ItemBaseBean data = (ItemBaseBean) items.get(position);
        cssid = data.getCssid();
        if (TextUtils.isEmpty(cssid) || TextUtils.equals("100", cssid)) {
            if (TextUtils.equals("tuji", data.getModule_id())) {
                cssid = "5";
            } else {
                cssid = "9";
            }
        }

        item_Type = ConvertUtils.toInt(cssid, 1);
        if (item_Type >= MAX_ITEM_COUNT) {
            item_Type = Adapter.IGNORE_ITEM_VIEW_TYPE;
        }
        return item_Type;
    }

    /**
     * View types run 0 to 100; a numeric cssid above 100 is returned as an ignored, unrecycled type.
     */
    private static int MAX_ITEM_COUNT = 101;

    /**
     * Must exceed the largest type getItemViewType returns; types 0 to 100 fit within 101.
     */
    @Override
    public int getViewTypeCount() {
        return MAX_ITEM_COUNT;
    }

    @Override
    public void loadVideoUrl(String url) {

    }

    @Override
    public void share() {

    }

    @Override
    public void comment() {

    }

    /**
     * Back from the player returns the playing row to its cover image; the other player callbacks
     * do nothing here.
     */
    @Override
    public void back() {
        resestVedio();
    }

    @Override
    public void fullScreen() {

    }

    @Override
    public void finish() {

    }
}
