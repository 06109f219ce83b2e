/*
 * Request-scoped bean that carries the values shown by the extended properties steps, readable by
 * views under its @Named name. Every setter is a plain assignment with no validation, so whatever
 * the caller stores, null included, reaches the view unchanged.
 */
package org.valsania.publications.ui.contenttypes;

import java.util.List;
import java.util.Map;

import javax.enterprise.context.RequestScoped;
import javax.inject.Named;

/**
 * The view model of the extended properties steps of all publication types; the values from
 * ISBN-10 on are those of publications with a publisher.
 */
@RequestScoped
@Named("SciCmsPublicationExtendedPropertiesStepModel")
public class PublicationExtendedPropertiesStepModel {

    private String languageOfPublication;

    public String getLanguageOfPublication() {
        return languageOfPublication;
    }

    public void setLanguageOfPublication(final String languageOfPublication) {
        this.languageOfPublication = languageOfPublication;
    }

    /**
     * A primitive boolean, so an unset flag reads as false, unlike the nullable Integer fields
     * that stay null.
     */
    private boolean peerReviewed;

    public boolean isPeerReviewed() {
        return peerReviewed;
    }

    public void setPeerReviewed(final boolean peerReviewed) {
        this.peerReviewed = peerReviewed;
    }

    /**
     * A nullable Integer, where null means no year is stored.
     */
    private Integer yearFirstPublished;

    public Integer getYearFirstPublished() {
        return yearFirstPublished;
    }

    public void setYearFirstPublished(final Integer yearFirstPublished) {
        this.yearFirstPublished = yearFirstPublished;
    }

    /**
     * The setter stores the list reference it is given, so later changes to the caller's list also
     * appear in the view.
     */
    private List<VolumeInSeriesRow> series;

    public List<VolumeInSeriesRow> getSeries() {
        return series;
    }

    public void setSeries(final List<VolumeInSeriesRow> series) {
        this.series = series;
    }

    private String isbn10;

    public String getIsbn10() {
        return isbn10;
    }

    public void setIsbn10(final String isbn10) {
        this.isbn10 = isbn10;
    }

    private String isbn13;

    public String getIsbn13() {
        return isbn13;
    }

    public void setIsbn13(final String isbn13) {
        this.isbn13 = isbn13;
    }

    /**
     * Both counts are nullable Integers, so the view can tell an absent value from zero.
     */
    private Integer numberOfPages;

    public Integer getNumberOfPages() {
        return numberOfPages;
    }

    public void setNumberOfPages(final Integer numberOfPages) {
        this.numberOfPages = numberOfPages;
    }

    private Integer numberOfVolumes;

    public Integer getNumberOfVolumes() {
        return numberOfVolumes;
    }

    public void setNumberOfVolumes(final Integer numberOfVolumes) {
        this.numberOfVolumes = numberOfVolumes;
    }

    private Integer volume;

    public Integer getVolume() {
        return volume;
    }

    public void setVolume(final Integer volume) {
        this.volume = volume;
    }

    /**
     * Edition text keyed by locale string, such as "de", in the same way as the title maps of the
     * basic model.
     */
    private Map<String, String> editionValues;

    public Map<String, String> getEditionValues() {
        return editionValues;
    }

    public void setEditionValues(final Map<String, String> editionValues) {
        this.editionValues = editionValues;
    }

    /**
     * Not derived from the keys of editionValues; whoever fills the model has to keep the two
     * consistent.
     */
    private List<String> unusedEditionLocales;

    public List<String> getUnusedEditionLocales() {
        return unusedEditionLocales;
    }

    public void setUnusedEditionLocales(final List<String> unusedEditionLocales) {
        this.unusedEditionLocales = unusedEditionLocales;
    }

}
