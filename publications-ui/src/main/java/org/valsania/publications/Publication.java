/*
 * Holds the data shared by every publication type. The ID stays 0 until a repository save assigns
 * one, and the random UUID is fixed at construction. Titles, descriptions, authorships and series
 * memberships live in final containers that callers change in place.
 */
package org.valsania.publications;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.libreccm.l10n.LocalizedString;

/**
 * Base of all publication types: title, short description, authors, year of publication and
 * the extended properties every publication has (language, peer review, year first published,
 * series).
 */
public class Publication {

    /**
     * 0 means not yet stored; PublicationRepository.save assigns an ID only in that case.
     */
    private long publicationId;

    /**
     * Generated once per object; findByUuidAndType looks publications up by it.
     */
    private final String uuid = UUID.randomUUID().toString();

    private final LocalizedString title = new LocalizedString();

    private final LocalizedString shortDescription = new LocalizedString();

    /**
     * The getter hands out this list itself, so PublicationManager adds and removes authorships
     * directly on it.
     */
    private final List<Authorship> authorships = new ArrayList<>();

    private Integer yearOfPublication;

    private Locale languageOfPublication;

    /**
     * A primitive, so it is false until set, while the Integer year fields below are null until
     * set.
     */
    private boolean peerReviewed;

    private Integer yearFirstPublished;

    private final List<VolumeInSeries> series = new ArrayList<>();

    public long getPublicationId() {
        return publicationId;
    }

    /**
     * Package-private, so only code in this package, such as the repository, can set the ID.
     */
    void setPublicationId(final long publicationId) {
        this.publicationId = publicationId;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * The returned LocalizedString is the field itself, and values are put into it per locale.
     */
    public LocalizedString getTitle() {
        return title;
    }

    public LocalizedString getShortDescription() {
        return shortDescription;
    }

    public List<Authorship> getAuthorships() {
        return authorships;
    }

    public Integer getYearOfPublication() {
        return yearOfPublication;
    }

    public void setYearOfPublication(final Integer yearOfPublication) {
        this.yearOfPublication = yearOfPublication;
    }

    public Locale getLanguageOfPublication() {
        return languageOfPublication;
    }

    public void setLanguageOfPublication(final Locale languageOfPublication) {
        this.languageOfPublication = languageOfPublication;
    }

    public boolean isPeerReviewed() {
        return peerReviewed;
    }

    public void setPeerReviewed(final boolean peerReviewed) {
        this.peerReviewed = peerReviewed;
    }

    public Integer getYearFirstPublished() {
        return yearFirstPublished;
    }

    public void setYearFirstPublished(final Integer yearFirstPublished) {
        this.yearFirstPublished = yearFirstPublished;
    }

    public List<VolumeInSeries> getSeries() {
        return series;
    }

}
