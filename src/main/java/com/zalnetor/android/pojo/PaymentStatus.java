package com.zalnetor.android.pojo;

/**
 * One entry of a fixed icon grid (order states, credit records, user shortcuts), built in code.
 */
public class PaymentStatus {

    private int id;
    /**
     * Order status codes the entry filters by, e.g. "0" or "301,401,402"; empty where the entry has
     * none.
     */
    private String status;
    /**
     * Drawable resource id of the icon.
     */
    private int icon;
    private String name;

    public PaymentStatus(int id, String status, int icon, String name) {
        this.id = id;
        this.status = status;
        this.icon = icon;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
