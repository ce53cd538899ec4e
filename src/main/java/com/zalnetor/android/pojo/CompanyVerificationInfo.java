package com.zalnetor.android.pojo;

/**
 * State of the company certification of the signed-in user.
 */
public class CompanyVerificationInfo {

    /**
     * 2 once the certification has passed.
     */
    private int status;
    /**
     * 0 while the commission agreement has not been accepted.
     */
    private int isCommission;
    /**
     * Time of the last notice in milliseconds; null when none was sent.
     */
    private Long lastNoticeTime;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsCommission() {
        return isCommission;
    }

    public void setIsCommission(int isCommission) {
        this.isCommission = isCommission;
    }

    public Long getLastNoticeTime() {
        return lastNoticeTime;
    }

    public void setLastNoticeTime(Long lastNoticeTime) {
        this.lastNoticeTime = lastNoticeTime;
    }
}
