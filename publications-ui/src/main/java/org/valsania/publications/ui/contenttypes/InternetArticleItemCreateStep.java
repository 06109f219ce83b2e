/*
 * First step in creating an internet article item, reachable from views under its @Named name. It
 * gives the generic publication create step what it needs: the item class, a new InternetArticle,
 * the creation template and a localised description. It also names the edit step that follows.
 */
package org.valsania.publications.ui.contenttypes;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.libreccm.l10n.GlobalizationHelper;
import org.valsania.publications.InternetArticle;
import org.valsania.publications.contenttypes.InternetArticleItem;

/**
 * First step when creating a {@link InternetArticleItem} Item.
 */
@RequestScoped
@Named("SciPublicationsInternetArticleCreateStep")
public class InternetArticleItemCreateStep
    extends AbstractPublicationItemCreateStep<InternetArticleItem,
                                              InternetArticle> {

    @Inject
    private GlobalizationHelper globalizationHelper;

    @Override
    public String getDocumentType() {
        return InternetArticleItem.class.getName();
    }

    @Override
    public String getDescription() {
        // The description text is looked up under a fixed key in the bundle returned by
        // getBundle().
        return globalizationHelper
                .getLocalizedTextsUtil(getBundle())
                .getText("internetarticleitem.createstep.description");
    }

    @Override
    public String showCreateStep() {
        return "org/valsania/contenttypes/ui/internetarticle/"
                   + "create-internetarticle.xhtml";
    }

    @Override
    public Class<InternetArticleItem> getPublicationItemClass() {
        return InternetArticleItem.class;
    }

    /**
     * Returns a new, unsaved instance on every call.
     */
    @Override
    public InternetArticle createPublication() {
        return new InternetArticle();
    }    

    /**
     * The name has the same form as the URL fragments of the properties steps, such as
     * "inproceedings-basicproperties".
     */
    @Override
    public String getEditStepName() {
        return "internetarticle-basicproperties";
    }
    
}
