/*
 * Plain mutable holder for one sponsoring's ID, funding code, sponsor and order. It has no
 * injection or validation, so the numbers default to 0 and the strings default to null.
 */
package org.valsania.contenttypes.sciproject.ui;

public class SciProjectSponsoringModel {
    
    private long sponsoringId;
    
    private String fundingCode;
    
    /**
     * Stored as long and set freely, with no range or uniqueness check.
     */
    private long order;
    
    private String sponsor;

    public long getSponsoringId() {
        return sponsoringId;
    }

    public void setSponsoringId(long sponsoringId) {
        this.sponsoringId = sponsoringId;
    }

    
    
    public String getFundingCode() {
        return fundingCode;
    }

    public void setFundingCode(String fundingCode) {
        this.fundingCode = fundingCode;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }
    
}
