/*
 * Holds one pending request as nine strings. Pendingrequests fills them in order from the keys
 * val1 to val9, and they are only read back through getters.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

public class pendingList {
    private String reqid;
    private String amtid;
    private String tid;
    private String tenantName;
    private String amtname;
    private String forDate;
    private String forTime;
    private String toTime;
    private String timage;

    /**
     * Every parameter is a String, so swapped arguments still compile; callers must keep this
     * order.
     */
    public pendingList(String reqid, String amtid, String tid, String tenantName, String amtname, String forDate, String forTime, String toTime, String timage) {
        this.reqid = reqid;
        this.amtid = amtid;
        this.tid = tid;
        this.tenantName = tenantName;
        this.amtname = amtname;
        this.forDate = forDate;
        this.forTime = forTime;
        this.toTime = toTime;
        this.timage = timage;
    }

    public String getReqid() {
        return reqid;
    }

    public String getAmtid() {
        return amtid;
    }

    public String getTid() {
        return tid;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getAmtname() {
        return amtname;
    }

    public String getForDate() {
        return forDate;
    }

    public String getForTime() {
        return forTime;
    }

    public String getToTime() {
        return toTime;
    }

    public String getTimage() {
        return timage;
    }
}
