/*
 * Carries the values an edit view shows for a collected volume asset, filled through setters and
 * read through getters, one new instance per request. It has no logic of its own: every field is
 * null until set, and the list and map setters store the given references as they are.
 */
package org.valsania.publications.ui.assets;

import java.util.List;
import java.util.Map;

import javax.enterprise.context.RequestScoped;
import javax.inject.Named;

import org.librecms.ui.contentsections.documents.CmsEditorLocaleVariantRow;
import org.valsania.publications.ui.AuthorsTableRow;

/**
 * The view model of the edit step of collected volume assets. Locales are given as strings.
 */
@RequestScoped
@Named("SciCmsCollectedVolumeAssetEditStepModel")
public class CollectedVolumeAssetEditStepModel {

    /**
     * Null until set.
     */
    private String baseUrl;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(final String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * The numeric fields are Integer, so null can stand for unknown, apart from 0.
     */
    private Integer yearOfPublication;

    public Integer getYearOfPublication() {
        return yearOfPublication;
    }

    public void setYearOfPublication(final Integer yearOfPublication) {
        this.yearOfPublication = yearOfPublication;
    }

    private Integer volume;

    public Integer getVolume() {
        return volume;
    }

    public void setVolume(final Integer volume) {
        this.volume = volume;
    }

    private Integer numberOfVolumes;

    public Integer getNumberOfVolumes() {
        return numberOfVolumes;
    }

    public void setNumberOfVolumes(final Integer numberOfVolumes) {
        this.numberOfVolumes = numberOfVolumes;
    }

    /**
     * Publisher data is copied in as plain strings, not as a Publisher object.
     */
    private String publisherName;

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(final String publisherName) {
        this.publisherName = publisherName;
    }

    private String publisherPlace;

    public String getPublisherPlace() {
        return publisherPlace;
    }

    public void setPublisherPlace(final String publisherPlace) {
        this.publisherPlace = publisherPlace;
    }

    /**
     * A UUID rather than a numeric ID, since Publisher has only a UUID.
     */
    private String publisherUuid;

    public String getPublisherUuid() {
        return publisherUuid;
    }

    public void setPublisherUuid(final String publisherUuid) {
        this.publisherUuid = publisherUuid;
    }

    /**
     * One row per authorship.
     */
    private List<AuthorsTableRow> authors;

    public List<AuthorsTableRow> getAuthors() {
        return authors;
    }

    public void setAuthors(final List<AuthorsTableRow> authors) {
        this.authors = authors;
    }

    /**
     * Maps locale strings to description texts.
     */
    private Map<String, String> shortDescriptionValues;

    public Map<String, String> getShortDescriptionValues() {
        return shortDescriptionValues;
    }

    public void setShortDescriptionValues(final Map<String, String> shortDescriptionValues) {
        this.shortDescriptionValues = shortDescriptionValues;
    }

    /**
     * Locale strings that have no short description yet.
     */
    private List<String> unusedShortDescriptionLocales;

    public List<String> getUnusedShortDescriptionLocales() {
        return unusedShortDescriptionLocales;
    }

    public void setUnusedShortDescriptionLocales(final List<String> unusedShortDescriptionLocales) {
        this.unusedShortDescriptionLocales = unusedShortDescriptionLocales;
    }

    /**
     * Per-locale rows in the form the editor components use.
     */
    private List<CmsEditorLocaleVariantRow> shortDescriptionVariants;

    public List<CmsEditorLocaleVariantRow> getShortDescriptionVariants() {
        return shortDescriptionVariants;
    }

    public void setShortDescriptionVariants(
        final List<CmsEditorLocaleVariantRow> shortDescriptionVariants) {
        this.shortDescriptionVariants = shortDescriptionVariants;
    }

}
