/*
 * Request-scoped bean that holds the page range and proceedings title shown by the
 * paper-in-proceedings properties step, readable by views under its @Named name.
 */
package org.valsania.publications.ui.contenttypes;

import javax.enterprise.context.RequestScoped;
import javax.inject.Named;

/**
 * The view model of the values that only the basic properties step of papers in proceedings shows.
 */
@RequestScoped
@Named("SciCmsInProceedingsPropertiesStepModel")
public class InProceedingsPropertiesStepModel {

    /**
     * A boxed Integer, so an unknown page stays null rather than 0.
     */
    private Integer startPage;

    public Integer getStartPage() {
        return startPage;
    }

    public void setStartPage(final Integer startPage) {
        this.startPage = startPage;
    }

    private Integer endPage;

    public Integer getEndPage() {
        return endPage;
    }

    public void setEndPage(final Integer endPage) {
        this.endPage = endPage;
    }

    /**
     * A single string, unlike the per-locale title maps of the shared properties model.
     */
    private String proceedingsTitle;

    public String getProceedingsTitle() {
        return proceedingsTitle;
    }

    public void setProceedingsTitle(final String proceedingsTitle) {
        this.proceedingsTitle = proceedingsTitle;
    }

}
