package org.valsania.publications;

/**
 * A book by one or more authors, which may have been reviewed.
 */
public class Monograph extends PublicationWithPublisher {

    private Boolean reviewed;

    public Boolean getReviewed() {
        return reviewed;
    }

    public void setReviewed(final Boolean reviewed) {
        this.reviewed = reviewed;
    }

}
