/*
 * Request-scoped bean that carries the DOI, ISSN, URN, last-accessed date and publication date for
 * the internet article extended step; views read it under its @Named name.
 */
package org.valsania.publications.ui.contenttypes;

import javax.enterprise.context.RequestScoped;
import javax.inject.Named;

/**
 * The view model of the values that only the extended properties step of internet articles shows.
 * Dates are ISO dates.
 */
@RequestScoped
@Named("SciCmsInternetArticleExtendedPropertiesStepModel")
public class InternetArticleExtendedPropertiesStepModel {

    private String doi;

    public String getDoi() {
        return doi;
    }

    public void setDoi(final String doi) {
        this.doi = doi;
    }

    private String issn;

    public String getIssn() {
        return issn;
    }

    public void setIssn(final String issn) {
        this.issn = issn;
    }

    /**
     * Stored as text rather than a date type, so the view shows it without conversion; null when
     * unset.
     */
    private String lastAccessed;

    public String getLastAccessed() {
        return lastAccessed;
    }

    public void setLastAccessed(final String lastAccessed) {
        this.lastAccessed = lastAccessed;
    }

    /**
     * Held as a string like lastAccessed; the setter does not check the format.
     */
    private String publicationDate;

    public String getPublicationDate() {
        return publicationDate;
    }

    public void setPublicationDate(final String publicationDate) {
        this.publicationDate = publicationDate;
    }

    private String urn;

    public String getUrn() {
        return urn;
    }

    public void setUrn(final String urn) {
        this.urn = urn;
    }

}
