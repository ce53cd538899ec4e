package com.zalnetor.android;

/**
 * One step of a parcel's logistics track.
 */
public class LogisticsInfoBean {

    /**
     * What happened at this step.
     */
    private String acceptstation;
    private String accepttime;

    public String getAcceptstation() {
        return acceptstation;
    }

    public void setAcceptstation(String acceptstation) {
        this.acceptstation = acceptstation;
    }

    public String getAccepttime() {
        return accepttime;
    }

    public void setAccepttime(String accepttime) {
        this.accepttime = accepttime;
    }
}
