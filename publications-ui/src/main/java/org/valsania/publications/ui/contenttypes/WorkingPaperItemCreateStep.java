package org.valsania.publications.ui.contenttypes;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.libreccm.l10n.GlobalizationHelper;
import org.valsania.publications.WorkingPaper;
import org.valsania.publications.contenttypes.WorkingPaperItem;

/**
 * Create step for the content type of {@link WorkingPaperItem}
 *
 */
@RequestScoped
@Named("SciPublicationsWorkingPaperItemCreateStep")
public class WorkingPaperItemCreateStep
    extends AbstractPublicationItemCreateStep<WorkingPaperItem, WorkingPaper> {

    @Inject
    private GlobalizationHelper globalizationHelper;

    public String getDocumentType() {
        return WorkingPaperItem.class.getName();
    }

    /**
     * Looked up on each call under this key, in the bundle returned by getBundle().
     */
    public String getDescription() {
        return globalizationHelper
            .getLocalizedTextsUtil(getBundle())
            .getText("workingpaperitem.createstep.description");
    }

    @Override
    public String showCreateStep() {

        return "org/valsania/contenttypes/ui/workingpaper/create-workingpaper.xhtml";
    }

    @Override
    public Class<WorkingPaperItem> getPublicationItemClass() {

        return WorkingPaperItem.class;
    }

    /**
     * Returns a new instance on every call, so no state is shared between created items.
     */
    @Override
    public WorkingPaper createPublication() {
        return new WorkingPaper();
    }

    /**
     * Reuses the properties step's constant, so after creation the item opens in that step without
     * repeating the URL fragment.
     */
    @Override
    public String getEditStepName() {
        return WorkingPaperPropertiesStep.EDIT_STEP_URL_FRAGMENT;
    }

}
