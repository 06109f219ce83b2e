/*
 * Create step for proceedings items. It gives the generic publisher-publication create step the
 * item class, a new empty Proceedings instance, the creation template and a localized description.
 * It also names the basic-properties edit step, "proceedings-basicproperties".
 */
package org.valsania.publications.ui.contenttypes;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.libreccm.l10n.GlobalizationHelper;
import org.valsania.publications.Proceedings;
import org.valsania.publications.contenttypes.ProceedingsItem;

/**
 * The {@link CreateStep} for the {@link ProceedingsItem} content type.
 *
 *
 */
@RequestScoped
@Named("SciPublicationsProceedingsItemCreateStep")
public class ProceedingsItemCreateStep 
    extends AbstractPublicationWithPublisherItemCreateStep<ProceedingsItem, 
                                                           Proceedings> {
    
    @Inject
    private GlobalizationHelper globalizationHelper;

    /**
     * Returns the fully qualified class name of ProceedingsItem rather than a label.
     */
    public String getDocumentType() {
        return ProceedingsItem.class.getName();
    }

    public String getDescription() {
        // Looks up the description under a fixed key in the bundle returned by the superclass's
        // getBundle(), localized through GlobalizationHelper.
        return globalizationHelper
                   .getLocalizedTextsUtil(getBundle())
                   .getText("proceedings.createstep.description");
    }

    @Override
    public String showCreateStep() {
        return "org/valsania/contenttypes/ui/proceedings"
                   + "/create-proceedings.xhtml";
    }

    @Override
    public Class<ProceedingsItem> getPublicationItemClass() {
        return ProceedingsItem.class;
    }

    @Override
    public Proceedings createPublication() {
        // Each call returns a new, unsaved Proceedings.
        return new Proceedings();
    }

    @Override
    public String getEditStepName() {
        return "proceedings-basicproperties";
    }

}
