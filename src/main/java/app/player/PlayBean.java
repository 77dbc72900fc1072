package app.player;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次播放的数据：地址、标题、封面，以及播放器按它调整的开关。
 */
public class PlayBean {
    private final String url;
    private String title = "";
    private String coverUrl = "";
    private boolean live;
    private boolean vertical;
    // 设置给播放器后是否立即播放
    private boolean shouldPlay;
    // 长按时保持播放（不弹出控制栏）
    private boolean workMaintainLongPress;
    // 单击切换播放/暂停，不显示控制栏
    private boolean singleTap;
    private final boolean tvEnabled = false;
    private final String airPlayUrl = null;
    private final Map<String, Object> moreLink = new LinkedHashMap<>();

    public PlayBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public boolean getShouldPlay() {
        return shouldPlay;
    }

    public void setShouldPlay(boolean shouldPlay) {
        this.shouldPlay = shouldPlay;
    }

    public boolean isWorkMaintainLongPress() {
        return workMaintainLongPress;
    }

    public void setWorkMaintainLongPress(boolean workMaintainLongPress) {
        this.workMaintainLongPress = workMaintainLongPress;
    }

    public boolean getSingleTap() {
        return singleTap;
    }

    public void setSingleTap(boolean singleTap) {
        this.singleTap = singleTap;
    }

    public boolean isTvEnabled() {
        return tvEnabled;
    }


    /**
     * 投屏地址，未设置时投播放地址
     */
    public String getAirPlayUrl() {
        return airPlayUrl != null ? airPlayUrl : url;
    }


    public Map<String, Object> getMoreLink() {
        return moreLink;
    }

}
