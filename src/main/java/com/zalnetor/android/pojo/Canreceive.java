/*
 * Holds one coupon entry as private fields behind paired getters and setters: its identity, codes,
 * descriptive text, issuing and usage windows, quantity counters and money fields. Each accessor
 * only reads or writes its field, so no counter is checked against another and no date window is
 * enforced here. Fields never set read as 0 for numbers and null for strings.
 */
package com.zalnetor.android.pojo;

public class Canreceive {
    /**
     * addTime and updateTime are plain strings, not parsed dates, so ordering them needs parsing
     * outside this class.
     */
    private String addTime;
    private String agreement;
    /**
     * balance is a double while minAmount is a String, so a threshold check against balance must
     * parse minAmount first.
     */
    private double balance;
    /**
     * countGetNumber, giveOutNumber, userGetNumber and userHaveNumber are separate ints that
     * nothing here keeps consistent; for example, the setters accept a userHaveNumber larger than
     * giveOutNumber.
     */
    private int countGetNumber;
    /**
     * Two String codes share this line, each with its own getter and setter.
     */
    private String couponNumber,couponSn;
    /**
     * couponStatus, sendType and typeMoney are bare ints, and their setters take any value.
     */
    private int couponStatus;
    private String describe;
    private int giveOutNumber;
    /**
     * goodsIds is a single String rather than a list, so splitting it into separate ids is left to
     * the caller.
     */
    private String goodsIds;
    private String minAmount;
    private String name;
    private String picture;
    private String qrCode;
    /**
     * The recharge, send and use windows are each a start and end pair of strings; no code here
     * checks that a start comes before its end.
     */
    private String rechargeEndTime;
    private String rechargeStartTime;
    private String sendEndDate;
    private String sendStartDate;
    private int sendType;
    private int supplierId;
    private int typeMoney;
    private String updateTime;
    private String useEndDate;
    private String useStartDate;
    private String useUserGoodsType;
    /**
     * userCouponId and id are separate int identifiers; both read as 0 until set.
     */
    private int userCouponId;
    private int id;
    private int userGetNumber;
    private int userHaveNumber;
    /**
     * userPaymentMoney is a double, so amounts carry binary floating-point rounding; for example,
     * 0.1 + 0.2 does not equal 0.3 exactly.
     */
    private double userPaymentMoney;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getCountGetNumber() {
        return countGetNumber;
    }

    public void setCountGetNumber(int countGetNumber) {
        this.countGetNumber = countGetNumber;
    }

    public String getCouponNumber() {
        return couponNumber;
    }

    public void setCouponNumber(String couponNumber) {
        this.couponNumber = couponNumber;
    }

    public String getCouponSn() {
        return couponSn;
    }

    public void setCouponSn(String couponSn) {
        this.couponSn = couponSn;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getGiveOutNumber() {
        return giveOutNumber;
    }

    public void setGiveOutNumber(int giveOutNumber) {
        this.giveOutNumber = giveOutNumber;
    }

    public String getGoodsIds() {
        return goodsIds;
    }

    public void setGoodsIds(String goodsIds) {
        this.goodsIds = goodsIds;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getRechargeEndTime() {
        return rechargeEndTime;
    }

    public void setRechargeEndTime(String rechargeEndTime) {
        this.rechargeEndTime = rechargeEndTime;
    }

    public String getRechargeStartTime() {
        return rechargeStartTime;
    }

    public void setRechargeStartTime(String rechargeStartTime) {
        this.rechargeStartTime = rechargeStartTime;
    }

    public String getSendEndDate() {
        return sendEndDate;
    }

    public void setSendEndDate(String sendEndDate) {
        this.sendEndDate = sendEndDate;
    }

    public String getSendStartDate() {
        return sendStartDate;
    }

    public void setSendStartDate(String sendStartDate) {
        this.sendStartDate = sendStartDate;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public int getTypeMoney() {
        return typeMoney;
    }

    public void setTypeMoney(int typeMoney) {
        this.typeMoney = typeMoney;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUseEndDate() {
        return useEndDate;
    }

    public void setUseEndDate(String useEndDate) {
        this.useEndDate = useEndDate;
    }

    public String getUseStartDate() {
        return useStartDate;
    }

    public void setUseStartDate(String useStartDate) {
        this.useStartDate = useStartDate;
    }

    /**
     * useUserGoodsType is a String, unlike the int sendType and typeMoney fields, so comparisons
     * against it are by text.
     */
    public String getUseUserGoodsType() {
        return useUserGoodsType;
    }

    public void setUseUserGoodsType(String useUserGoodsType) {
        this.useUserGoodsType = useUserGoodsType;
    }

    public int getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(int userCouponId) {
        this.userCouponId = userCouponId;
    }

    public int getUserGetNumber() {
        return userGetNumber;
    }

    public void setUserGetNumber(int userGetNumber) {
        this.userGetNumber = userGetNumber;
    }

    public int getUserHaveNumber() {
        return userHaveNumber;
    }

    public void setUserHaveNumber(int userHaveNumber) {
        this.userHaveNumber = userHaveNumber;
    }

    public double getUserPaymentMoney() {
        return userPaymentMoney;
    }

    /**
     * Stores the value as given, including negative amounts.
     */
    public void setUserPaymentMoney(double userPaymentMoney) {
        this.userPaymentMoney = userPaymentMoney;
    }
}
