/*
 * Holds one market price reply as plain fields with getters and setters, nested into the product,
 * the latest quote, the time series and the prices by area. Nothing here checks or derives a
 * value: any object or list the reply leaves out stays null, and any number it leaves out stays 0.
 */
package com.zalnetor.android.supply.view;

import java.util.List;

/**
 * Parsed by Gson from the market price response: the product, the current quote, the price line
 * over the chosen days and the prices by area.
 */
public class BarChartBean {

    /**
     * Null when the reply has no category object, so reading getUnitName needs that check first.
     */
    private CategoryBean category;
    /**
     * Null when the reply has no current object; its fields are then unreadable rather than 0.
     */
    private CurrentBean current;
    /**
     * In server order; the chart indexes points by position.
     */
    private List<PricesBean> prices;
    /**
     * One entry per area, kept in the order and with any duplicates the reply holds.
     */
    private List<ProvinceBean> province;

    public CategoryBean getCategory() {
        return category;
    }

    public void setCategory(CategoryBean category) {
        this.category = category;
    }

    public CurrentBean getCurrent() {
        return current;
    }

    public void setCurrent(CurrentBean current) {
        this.current = current;
    }

    public List<PricesBean> getPrices() {
        return prices;
    }

    public void setPrices(List<PricesBean> prices) {
        this.prices = prices;
    }

    public List<ProvinceBean> getProvince() {
        return province;
    }

    public void setProvince(List<ProvinceBean> province) {
        this.province = province;
    }

    /**
     * The product the quotes are for.
     */
    public static class CategoryBean {

        /**
         * Kept as sent and given no default here, so it is null when the reply omits it.
         */
        private String unitName;

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }
    }

    /**
     * The latest quote and its change against earlier periods, in percent.
     */
    public static class CurrentBean {

        /**
         * A reply without this field leaves 0, which cannot be told apart from a real zero quote.
         */
        private double price;
        /**
         * Epoch milliseconds.
         */
        private long marketTime;
        /**
         * This and the four fields below are primitives, so a period the reply leaves out reads as
         * 0 percent rather than as missing.
         */
        private double lastWeek;
        private double month;
        private double threeMonth;
        private double sixMonth;
        private double year;

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public long getMarketTime() {
            return marketTime;
        }

        public void setMarketTime(long marketTime) {
            this.marketTime = marketTime;
        }

        public double getLastWeek() {
            return lastWeek;
        }

        public void setLastWeek(double lastWeek) {
            this.lastWeek = lastWeek;
        }

        public double getMonth() {
            return month;
        }

        public void setMonth(double month) {
            this.month = month;
        }

        public double getThreeMonth() {
            return threeMonth;
        }

        public void setThreeMonth(double threeMonth) {
            this.threeMonth = threeMonth;
        }

        public double getSixMonth() {
            return sixMonth;
        }

        public void setSixMonth(double sixMonth) {
            this.sixMonth = sixMonth;
        }

        public double getYear() {
            return year;
        }

        public void setYear(double year) {
            this.year = year;
        }
    }

    /**
     * One point of the price line.
     */
    public static class PricesBean {

        /**
         * Both fields are primitives, so a point missing either still parses, with 0 in its place.
         */
        private double price;
        /**
         * Epoch milliseconds.
         */
        private long marketTime;

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public long getMarketTime() {
            return marketTime;
        }

        public void setMarketTime(long marketTime) {
            this.marketTime = marketTime;
        }
    }

    /**
     * The price in one area.
     */
    public static class ProvinceBean {

        private String area;
        /**
         * Primitive as well, so an area sent without a price shows 0.
         */
        private double price;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
