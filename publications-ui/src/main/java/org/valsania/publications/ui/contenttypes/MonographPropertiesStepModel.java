package org.valsania.publications.ui.contenttypes;

import javax.enterprise.context.RequestScoped;
import javax.inject.Named;

/**
 * The view model to communicate data from the rest resources to the view for
 * the basic properties authoring step of the {@link Monograph} content type.
 *
 *
 */
@RequestScoped
@Named("SciCmsMonographPropertiesStepModel")
public class MonographPropertiesStepModel {

    /**
     * This is a primitive, so it is false until the step's init copies the stored value.
     */
    private boolean reviewed;

    public boolean isReviewed() {
        return reviewed;
    }

    public void setReviewed(final boolean reviewed) {
        this.reviewed = reviewed;
    }

}
