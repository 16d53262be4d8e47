/*
 * Wraps one item view for the short-video RecyclerView and keeps no state beyond what
 * RecyclerView.ViewHolder holds.
 */
package com.tencent.qcloud.tuiplayer.shortvideo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 短视频的ViewHolder类，用于管理短视频列表中的项目视图
 */
public class ShortVideoViewHolder extends RecyclerView.ViewHolder {

    /**
     * 构造ShortVideoViewHolder实例
     * @param itemView 列表项的视图
     */
    public ShortVideoViewHolder(View itemView) {
        super(itemView);
    }
}
