/*
 * Request-scoped bean, readable by views under its @Named name, that carries the basic properties
 * shown for any publication type: name, per-locale titles and short descriptions, authors, year
 * and publisher data. The publisher step's init writes publisherName and publisherPlace, setting
 * both to null when the publication has no publisher. Setters only assign and do no checking.
 */
package org.valsania.publications.ui.contenttypes;

import java.util.List;
import java.util.Map;

import javax.enterprise.context.RequestScoped;
import javax.inject.Named;

import org.valsania.publications.ui.AuthorsTableRow;

/**
 * The view model of the basic properties steps of all publication types. Locales are given as
 * strings, such as "de".
 */
@RequestScoped
@Named("SciCmsPublicationPropertiesStepModel")
public class PublicationPropertiesStepModel {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Maps a locale string to the title text for that locale.
     */
    private Map<String, String> titleValues;

    public Map<String, String> getTitleValues() {
        return titleValues;
    }

    public void setTitleValues(final Map<String, String> titleValues) {
        this.titleValues = titleValues;
    }

    /**
     * Not computed from titleValues; the code that fills the model must supply it alongside the
     * map.
     */
    private List<String> unusedTitleLocales;

    public List<String> getUnusedTitleLocales() {
        return unusedTitleLocales;
    }

    public void setUnusedTitleLocales(final List<String> unusedTitleLocales) {
        this.unusedTitleLocales = unusedTitleLocales;
    }

    /**
     * Same shape as titleValues: locale string to short description text.
     */
    private Map<String, String> shortDescriptionValues;

    public Map<String, String> getShortDescriptionValues() {
        return shortDescriptionValues;
    }

    public void setShortDescriptionValues(final Map<String, String> shortDescriptionValues) {
        this.shortDescriptionValues = shortDescriptionValues;
    }

    private List<String> unusedShortDescriptionLocales;

    public List<String> getUnusedShortDescriptionLocales() {
        return unusedShortDescriptionLocales;
    }

    public void setUnusedShortDescriptionLocales(final List<String> unusedShortDescriptionLocales) {
        this.unusedShortDescriptionLocales = unusedShortDescriptionLocales;
    }

    /**
     * The setter keeps the list reference it is given; the list is not copied.
     */
    private List<AuthorsTableRow> authors;

    public List<AuthorsTableRow> getAuthors() {
        return authors;
    }

    public void setAuthors(final List<AuthorsTableRow> authors) {
        this.authors = authors;
    }

    /**
     * Nullable, so a publication without a year shows nothing rather than 0.
     */
    private Integer yearOfPublication;

    public Integer getYearOfPublication() {
        return yearOfPublication;
    }

    public void setYearOfPublication(final Integer yearOfPublication) {
        this.yearOfPublication = yearOfPublication;
    }

    /**
     * Null when the publication has no publisher, as set by the publisher step's init.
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

}
