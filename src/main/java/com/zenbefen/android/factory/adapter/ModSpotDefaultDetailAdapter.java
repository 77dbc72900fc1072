/*
 * Shows a spot's detail entries as two-line rows: the first line holds the sender's name and the
 * entry's time, the second its brief text. Callers set it up through its setters and report
 * playback changes through resetState and setPlayState, and both of those redraw the whole list.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.Map;

/**
 * The rows of a spot's detail: its live messages (type 0) or its chat comments (type 1), each the
 * sender, the time and the text.
 */
public class ModSpotDefaultDetailAdapter extends DataListAdapter {
    private final Context mContext;
    private final Handler handler;
    private final Map<String, String> module_data;
    private final Map<String, String> api_data;
    private final String sign;
    private View.OnClickListener videoPlayListener;
    private SpotBean spotBean;
    private boolean isManage;
    private String topicId;
    private int type;
    /**
     * Position of the row whose clip is marked as playing; -1 means that no row is marked.
     */
    private int playPosition = -1;

    public ModSpotDefaultDetailAdapter(Handler handler, Context context, Map<String, String> module_data,
                                       Map<String, String> api_data, String sign) {
        this.handler = handler;
        this.mContext = context;
        this.module_data = module_data;
        this.api_data = api_data;
        this.sign = sign;
    }

    public void setVideoPlayListener(View.OnClickListener listener) {
        this.videoPlayListener = listener;
    }

    public void setSpotBean(SpotBean spotBean) {
        this.spotBean = spotBean;
    }

    public void setData(boolean isManage, String topicId, int type) {
        this.isManage = isManage;
        this.topicId = topicId;
        this.type = type;
    }

    /** the audio played has stopped: no row shows playing */
    public void resetState() {
        playPosition = -1;
        notifyDataSetChanged();
    }

    /** the clip of the row at this position has ended */
    public void setPlayState(int position) {
        // Only the marked row is cleared. For example, with playPosition 3, setPlayState(5) keeps
        // 3, but the list is still redrawn.
        if (playPosition == position) {
            playPosition = -1;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is one of these LinearLayouts, so children 0 and 1
        // are always the two TextViews that the code below fills.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        if (row == null) {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < 2; i++) {
                row.addView(new TextView(mContext));
            }
        }
        // Every item must be a SpotBean, or this cast throws; the first line is the name, two
        // spaces, then the create time formatted as MM-dd HH:mm.
        SpotBean bean = (SpotBean) items.get(position);
        ((TextView) row.getChildAt(0)).setText(bean.getUsername() + "  " + DataConvertUtil.formatTime(bean.getCreate_time(), "MM-dd HH:mm"));
        ((TextView) row.getChildAt(1)).setText(bean.getBrief());
        return row;
    }
}
