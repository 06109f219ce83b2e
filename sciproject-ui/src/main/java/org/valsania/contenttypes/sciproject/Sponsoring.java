package org.valsania.contenttypes.sciproject;

/**
 * One sponsor of a {@link SciProject}, with the funding code and its position in the project's
 * list of sponsors.
 */
public class Sponsoring {

    private long sponsoringId;

    private String sponsor;

    private String fundingCode;

    private long order;

    public long getSponsoringId() {
        return sponsoringId;
    }

    void setSponsoringId(final long sponsoringId) {
        this.sponsoringId = sponsoringId;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(final String sponsor) {
        this.sponsor = sponsor;
    }

    public String getFundingCode() {
        return fundingCode;
    }

    public void setFundingCode(final String fundingCode) {
        this.fundingCode = fundingCode;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(final long order) {
        this.order = order;
    }

}
