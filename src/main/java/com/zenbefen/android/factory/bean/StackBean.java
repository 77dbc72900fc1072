/*
 * Holds one stock's quote as strings plus a rise flag, each with a getter and setter, for the
 * stock card to show. Prices, amounts and range are kept as text, so the source's formatting is
 * shown as it is and any arithmetic needs parsing first. Unlike most beans here, it neither
 * extends BaseBean nor is Serializable.
 */
package com.zenbefen.android.factory.bean;

/**
 * One stock of the stock card.
 */
public class StackBean {

    private String code;
    private String maxPrice;
    private String minPrice;
    private String name;
    private String nowPrice;
    private String range;
    /**
     * rise defaults to false, so a quote whose rise was never set reads as not rising.
     */
    private boolean rise;
    private String time;
    private String todayOpenPrice;
    private String tradeAmount;
    private String tradeNum;
    /**
     * yestodayClosePrice keeps its spelling; renaming the field also changes the accessor names
     * built from it.
     */
    private String yestodayClosePrice;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }


    /**
     * setRise sits apart from getRise, which is at the class's end; both write and read the same
     * field.
     */
    public void setRise(boolean rise) {
        this.rise = rise;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTodayOpenPrice() {
        return todayOpenPrice;
    }

    public void setTodayOpenPrice(String todayOpenPrice) {
        this.todayOpenPrice = todayOpenPrice;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getTradeNum() {
        return tradeNum;
    }

    public void setTradeNum(String tradeNum) {
        this.tradeNum = tradeNum;
    }

    public String getYestodayClosePrice() {
        return yestodayClosePrice;
    }

    public void setYestodayClosePrice(String yestodayClosePrice) {
        this.yestodayClosePrice = yestodayClosePrice;
    }

    public boolean getRise() {
        return rise;
    }
}
