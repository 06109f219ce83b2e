/*
 * Holds the identifiers and dates of an article published online, on top of the common publication
 * data.
 */
package org.valsania.publications;

import java.time.LocalDate;

/**
 * An article published on the internet.
 */
public class InternetArticle extends Publication {

    /**
     * Identifiers are kept as plain strings, and the setters accept any text, including null.
     */
    private String doi;

    private String issn;

    /**
     * The access date and the publication date are calendar dates with no time or zone, and both
     * stay null until set.
     */
    private LocalDate lastAccessed;

    private LocalDate publicationDate;

    private String urn;

    public String getDoi() {
        return doi;
    }

    public void setDoi(final String doi) {
        this.doi = doi;
    }

    public String getIssn() {
        return issn;
    }

    public void setIssn(final String issn) {
        this.issn = issn;
    }

    public LocalDate getLastAccessed() {
        return lastAccessed;
    }

    public void setLastAccessed(final LocalDate lastAccessed) {
        this.lastAccessed = lastAccessed;
    }

    public LocalDate getPublicationDate() {
        return publicationDate;
    }

    public void setPublicationDate(final LocalDate publicationDate) {
        this.publicationDate = publicationDate;
    }

    public String getUrn() {
        return urn;
    }

    public void setUrn(final String urn) {
        this.urn = urn;
    }

}
