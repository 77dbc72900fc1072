/*
 * Keeps references to a row's views so binding code can reach them without searching the layout.
 * Only itemView is fixed at construction; the row's initView fills the other fields.
 */
package com.zenbefen.android.factory.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of a list row, kept as the row's tag: its title, brief, time, picture, and for a video row the play
 * button and the frame the player is put in.
 */
public class ListViewHolder {
    public final View itemView;
    public TextView title;
    public TextView brief;
    public TextView time;
    public ImageView index_img;
    /**
     * BaseItemView.initView never sets these two, so they stay null unless a row style creates
     * them.
     */
    public ImageView play_img;
    public LinearLayout video_view;

    public ListViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
