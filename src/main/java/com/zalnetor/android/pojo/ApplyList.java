/*
 * Carries one application record as private fields behind paired getters and setters: applicant
 * contact details, requested and granted amounts, credit period, supplier and account figures.
 * Every accessor only reads or assigns its field, with no checks or derived values, so any range
 * or format rule must be enforced by the code that fills or reads the object. Unset numbers stay 0
 * and unset strings stay null.
 */
package com.zalnetor.android.pojo;

public class ApplyList {
    private String address;
    /**
     * applyAmount is a double while creditAmount is a String, so code comparing a requested amount
     * with a credit amount has to parse the string first.
     */
    private double applyAmount;
    private String appointmentAddress;
    /**
     * All time values here, createdAt, creditStartTime, creditEndTime and endTime, are kept as raw
     * strings; nothing in this class parses or orders them.
     */
    private String createdAt;
    /**
     * Declares two String fields on one line; the accessors for applyReason sit near the end of
     * the class.
     */
    private String creditAmount, applyReason;
    private String creditEndTime;
    private String creditStartTime;
    private String endTime;
    private String name;
    private String phone;
    private double serviceCharge;
    /**
     * Three int identifiers share this line; a record never given them reads as 0, which callers
     * cannot tell apart from a real id of 0.
     */
    private int id, creditInformationId, supplierId;
    /**
     * status can hold any int, and setStatus accepts every value without a range check.
     */
    private int status;
    private String supplierAvatar;
    private String supplierName;
    private String uHeadimgurl;
    private String cardNumber;
    /**
     * balance and overdraft are independent doubles; the class never computes one from the other
     * or from accreditAmount.
     */
    private double balance, overdraft;
    private double accreditAmount;

    public double getOverdraft() {
        return overdraft;
    }

    public void setOverdraft(double overdraft) {
        this.overdraft = overdraft;
    }

    public double getAccreditAmount() {
        return accreditAmount;
    }

    public void setAccreditAmount(double accreditAmount) {
        this.accreditAmount = accreditAmount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(double applyAmount) {
        this.applyAmount = applyAmount;
    }

    public String getAppointmentAddress() {
        return appointmentAddress;
    }

    public void setAppointmentAddress(String appointmentAddress) {
        this.appointmentAddress = appointmentAddress;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(String creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getCreditEndTime() {
        return creditEndTime;
    }

    public void setCreditEndTime(String creditEndTime) {
        this.creditEndTime = creditEndTime;
    }

    public String getCreditStartTime() {
        return creditStartTime;
    }

    public void setCreditStartTime(String creditStartTime) {
        this.creditStartTime = creditStartTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSupplierAvatar() {
        return supplierAvatar;
    }

    public void setSupplierAvatar(String supplierAvatar) {
        this.supplierAvatar = supplierAvatar;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * The accessor keeps the field's lowercase leading u right after get and set, so
     * getuHeadimgurl and setuHeadimgurl are the exact names to call.
     */
    public String getuHeadimgurl() {
        return uHeadimgurl;
    }

    public void setuHeadimgurl(String uHeadimgurl) {
        this.uHeadimgurl = uHeadimgurl;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public int getCreditInformationId() {
        return creditInformationId;
    }

    public void setCreditInformationId(int creditInformationId) {
        this.creditInformationId = creditInformationId;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }
}
