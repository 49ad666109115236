/*
 * Holds one report row as seven strings set once in the constructor and read through getters.
 * Reports fills it from a JSON object, with the amount already prefixed by "Rs.", and
 * ReportsAdaper shows five of the fields and uses the link for its PDF button.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

public class ReportsItems {
    private String tenantname;
    private String tenantphno;
    private String apartno;
    private String buildingname;
    private String paion;
    private String totalamt;
    private String link;

    /**
     * All seven parameters are strings, so arguments passed in the wrong order still compile and
     * end up in the wrong field.
     */
    public ReportsItems(String tenantname, String tenantphno, String apartno, String buildingname, String paion, String totalamt, String link) {
        this.tenantname = tenantname;
        this.tenantphno = tenantphno;
        this.apartno = apartno;
        this.buildingname = buildingname;
        this.paion = paion;
        this.totalamt = totalamt;
        this.link = link;
    }

    public String getTenantname() {
        return tenantname;
    }

    public String getTenantphno() {
        return tenantphno;
    }

    public String getApartno() {
        return apartno;
    }

    public String getBuildingname() {
        return buildingname;
    }

    public String getPaion() {
        return paion;
    }

    public String getTotalamt() {
        return totalamt;
    }

    public String getLink() {
        return link;
    }

}
