/*
 * Adds publisher and book data to a publication. The publisher link can be set only from this
 * package, as PublisherManager does.
 */
package org.valsania.publications;

import org.libreccm.l10n.LocalizedString;

/**
 * A publication brought out by a {@link Publisher}, such as a book.
 */
public class PublicationWithPublisher extends Publication {

    /**
     * The setter is package-private, so links go through PublisherManager, which also saves the
     * publication.
     */
    private Publisher publisher;

    /**
     * ISBNs are stored as strings, with no check of length or check digit.
     */
    private String isbn10;

    private String isbn13;

    /**
     * The Integer fields are null until set, which keeps "unknown" apart from 0.
     */
    private Integer volume;

    private Integer numberOfVolumes;

    private Integer numberOfPages;

    /**
     * A final LocalizedString, so editions are put into it per locale.
     */
    private final LocalizedString edition = new LocalizedString();

    public Publisher getPublisher() {
        return publisher;
    }

    void setPublisher(final Publisher publisher) {
        this.publisher = publisher;
    }

    public String getIsbn10() {
        return isbn10;
    }

    public void setIsbn10(final String isbn10) {
        this.isbn10 = isbn10;
    }

    public String getIsbn13() {
        return isbn13;
    }

    public void setIsbn13(final String isbn13) {
        this.isbn13 = isbn13;
    }

    public Integer getVolume() {
        return volume;
    }

    public void setVolume(final Integer volume) {
        this.volume = volume;
    }

    public Integer getNumberOfVolumes() {
        return numberOfVolumes;
    }

    public void setNumberOfVolumes(final Integer numberOfVolumes) {
        this.numberOfVolumes = numberOfVolumes;
    }

    public Integer getNumberOfPages() {
        return numberOfPages;
    }

    public void setNumberOfPages(final Integer numberOfPages) {
        this.numberOfPages = numberOfPages;
    }

    public LocalizedString getEdition() {
        return edition;
    }

}
