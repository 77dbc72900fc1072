/*
 * On a background thread, replaces the stored history for one column with a single NewsHistoryBean
 * row. doInBackground first deletes every history row whose columnname equals the main item's
 * column id, then builds a history bean from the main item. When a list is given, it converts each
 * list item the same way and packs their JSON into that bean's audio_list before saving the one
 * row. saveSignleNewsBean only maps fields; the caller does the saving.
 */
package com.zenbefen.android.factory.beans;

import android.os.AsyncTask;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsHistoryBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class NewsAsyncTask8 extends AsyncTask<Void, Void, Void> {
	private FinalDb mFinalDb = Util.getFinalDb();
	private String mColumnId;
	private List<NewsBean> mItemBaseBeanList;
	private NewsBean mItemBaseBean;

	public NewsAsyncTask8(NewsBean item, List<NewsBean> itemBaseBeanList, String columnId) {
		mItemBaseBeanList = itemBaseBeanList;
		mItemBaseBean = item;
		mColumnId = columnId;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		// Rows are keyed by the main item's own column id, and deleting them before the save
		// leaves only the row written below for that column.
		mFinalDb.deleteByWhere(NewsHistoryBean.class, new String[]{"columnname"}, new String[]{mItemBaseBean.getColumn_id()});
		NewsHistoryBean historyBean = saveSignleNewsBean(mItemBaseBean);
		NewsBean item;

		if (mItemBaseBeanList != null && mItemBaseBeanList.size() > 0) {
			Iterator<NewsBean> iterator = mItemBaseBeanList.iterator();
			String audioList = "";
			while (iterator.hasNext()) {
				item = iterator.next();
				NewsHistoryBean newsHistoryBean = saveSignleNewsBean(item);
				// Every entry, the last included, ends with ";", so two items give "{...};{...};".
				audioList += JsonUtil.getJsonFromObject(newsHistoryBean) + ";";
			}
			historyBean.setAudio_list(audioList);
		}
		// Only the main item's row is saved; list items live only inside its audio_list text.
		mFinalDb.save(historyBean);
		return null;
	}

	/**
	 * Copies the id into both cid and audioid, and the image URL into both indexPic and url, then
	 * returns the bean without saving it.
	 */
	public static NewsHistoryBean saveSignleNewsBean(NewsBean itembean) {
		NewsHistoryBean historyBean = new NewsHistoryBean();
		historyBean.setCid(itembean.getId());
		historyBean.setAudioid(itembean.getId());
		historyBean.setIndexPic(itembean.getImgUrl());
		historyBean.setTitle(itembean.getTitle());
		historyBean.setUrl(itembean.getImgUrl());
		historyBean.setColumnname(itembean.getColumn_id());

		return historyBean;
	}
}
