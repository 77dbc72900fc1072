/*
 * RecyclerView holder whose retrieveView finds a child view by id once and caches it. The setters
 * use the cached view to set text, visibility, clicks, colour and pictures. Pictures load through
 * ImageLoaderUtil at the given width and height.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * A RecyclerView holder (also a list row's tag) that finds its views by id once and fills them.
 */
public class RVBaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps view ids to the views found inside itemView, so findViewById runs at most once per
     * found id.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public RVBaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T retrieveView(int viewId) {
        View view = views.get(viewId);
        // A missing id stores null, which reads back as a miss, so such ids are searched again on
        // every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type, for example a TextView at an ImageView's
        // id, throws ClassCastException at the caller's assignment.
        return (T) view;
    }

    public void setTextView(int viewId, CharSequence text) {
        TextView view = retrieveView(viewId);
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    public void setImageView(int viewId, String url, int width, int height) {
        ImageView view = retrieveView(viewId);
        // Uses ImageLoaderUtil.loading_400 as the placeholder; the overload below takes it from
        // the caller.
        ImageLoaderUtil.loadingImg(itemView.getContext(), url, view, ImageLoaderUtil.loading_400, width, height);
    }

    /**
     * false means GONE, so the view gives up its space, not just its pixels.
     */
    public void setVisibiity(int viewId, boolean visible) {
        View view = retrieveView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setImageView(int viewId, String url, int width, int height, int placeholder) {
        ImageView view = retrieveView(viewId);
        ImageLoaderUtil.loadingImg(itemView.getContext(), url, view, placeholder, width, height);
    }

    public void setVisibility(int viewId, int visibility) {
        View view = retrieveView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = retrieveView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = retrieveView(viewId);
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    /**
     * color is a colour value passed straight to setTextColor, not a resource id.
     */
    public void setTexColor(int viewId, int color) {
        TextView view = retrieveView(viewId);
        if (view != null) {
            view.setTextColor(color);
        }
    }
}
