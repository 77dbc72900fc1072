/*
 * Records and lists browse history in FinalDb. save builds a BrowseHistoryBean stamped with the
 * current time, after first deleting any row with the same content_id. Each content therefore
 * appears once, and a revisit moves it to the end. getList reads all rows in stored order and
 * reverses them, so the newest comes first.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.BrowseHistoryBean;

import net.tsz.afinal.db.FinalDb;

import java.util.Collections;
import java.util.List;

/**
 * The user's browse history: one BrowseHistoryBean per content in FinalDb, the latest visit last.
 */
public class BrowseHistoryDBUtil {

    /**
     * Short form for plain content: the album, video and audio flags are saved as empty strings.
     */
    public static void save(FinalDb fdb, String content_id, String id, String content_fromid, String indexpic, String outlink,
                            String module_id, String title, String publish_time, String content_url) {
        save(fdb, content_id, id, content_fromid, indexpic, outlink, module_id, title, publish_time, content_url, "", "", "");
    }

    public static void save(FinalDb fdb, String content_id, String id, String content_fromid, String indexpic, String outlink,
                            String module_id, String title, String publish_time, String content_url,
                            String is_have_content_tuji, String is_have_content_video, String is_audio) {
        // With no db or no content id, nothing is written, since content_id is the key used to
        // remove duplicates.
        if (fdb == null || Util.isEmpty(content_id)) {
            return;
        }
        BrowseHistoryBean bean = new BrowseHistoryBean();
        bean.setContent_id(content_id);
        bean.setContent_data_id(id);
        bean.setContent_fromid(content_fromid);
        bean.setIndexpic(indexpic);
        bean.setOutlink(outlink);
        bean.setModule_id(module_id);
        bean.setTitle(title);
        bean.setPublish_time(publish_time);
        bean.setContent_url(content_url);
        bean.setIs_have_content_tuji(is_have_content_tuji);
        bean.setIs_have_content_video(is_have_content_video);
        bean.setIs_audio(is_audio);
        // Milliseconds since the epoch, kept as text.
        bean.setSave_time(String.valueOf(System.currentTimeMillis()));
        // Deleting before saving keeps one row per content. Visiting A, then B, then A again
        // stores B then A, so getList lists A first.
        fdb.deleteByWhere(BrowseHistoryBean.class, new String[]{"content_id"}, new String[]{content_id});
        fdb.save(bean);
    }

    /** The history, the latest visit first. */
    public static List<BrowseHistoryBean> getList(FinalDb fdb) {
        List<BrowseHistoryBean> list = fdb.findAll(BrowseHistoryBean.class);
        // The list returned by findAll is reversed in place.
        Collections.reverse(list);
        return list;
    }
}
