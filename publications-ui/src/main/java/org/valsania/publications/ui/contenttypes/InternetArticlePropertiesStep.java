/*
 * Binds the generic basic properties editing of AbstractPublicationPropertiesStep to HTTP routes
 * for internet articles. Each route method is an override that adds the JAX-RS and transaction
 * annotations and passes its arguments unchanged to the superclass. The getters give the base
 * class this step's URL fragment, its template and its publication class. MvcAuthoringStepDef
 * registers the step for InternetArticleItem documents, with label and description from the
 * publications bundle. The class-level documentPath template uses the regex (.+)?, so the path can
 * span several segments separated by slashes, or be empty.
 */
package org.valsania.publications.ui.contenttypes;

import javax.enterprise.context.RequestScoped;
import javax.mvc.Controller;
import javax.transaction.Transactional;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import org.libreccm.security.AuthorizationRequired;
import org.librecms.ui.contentsections.ContentSectionNotFoundException;
import org.librecms.ui.contentsections.documents.DocumentNotFoundException;
import org.librecms.ui.contentsections.documents.MvcAuthoringStepDef;
import org.valsania.publications.InternetArticle;
import org.valsania.publications.contenttypes.InternetArticleItem;

/**
 * Authoring step for editing basic properties of {@link InternetArticleItem}s.
 *
 */
@RequestScoped
@Path("/{sectionIdentifier}/documents/{documentPath:(.+)?}/@internetarticle-basicproperties")
@Controller
@MvcAuthoringStepDef(
    bundle = "org.valsania.publications.ui.SciPublicationsBundle",
    labelKey = "authoringsteps.basicproperties.label",
    descriptionKey = "authoringsteps.basicproperties.description",
    supportedDocumentType = InternetArticleItem.class
)
public class InternetArticlePropertiesStep
    extends AbstractPublicationPropertiesStep<InternetArticleItem, InternetArticle> {

    /**
     * Returned by getEditStepUrlFragment. It equals the class-level path segment without its
     * leading @, so if one is renamed the other must be changed too.
     */
    public static final String EDIT_STEP_URL_FRAGMENT
                                    = "internetarticle-basicproperties";

    public Class<InternetArticlePropertiesStep> getStepClass() {
        return InternetArticlePropertiesStep.class;
    }

    @Override
    protected String getEditStepUrlFragment() {
        return EDIT_STEP_URL_FRAGMENT;
    }

    /**
     * The template the base class renders for this step. The path is relative and must match where
     * the template actually lives.
     */
    @Override
    protected String getStepTemplatePath() {

        return "org/valsania/contenttypes/ui/internetarticle/edit-internetarticle.xhtml";
    }

    /**
     * Tells the base class which publication class this step edits; it must match the second type
     * argument of the superclass.
     */
    @Override
    public Class<InternetArticle> getPublicationClass() {

        return InternetArticle.class;
    }

    /**
     * Overridden only to add a transaction. The base initialisation joins the caller's transaction
     * or starts one if none is active.
     */
    @Override
    @Transactional(value = Transactional.TxType.REQUIRED)
    protected void init()
        throws ContentSectionNotFoundException, DocumentNotFoundException {

        super.init();
    }

    @Override
    @GET
    @Path("/")
    @AuthorizationRequired
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String showStep(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath) {

        return super.showStep(sectionIdentifier, documentPath);
    }

    @Override
    @POST
    @Path("/name")
    @AuthorizationRequired
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String updateName(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @FormParam("name") @DefaultValue("") final String name
    ) {

        return super.updateName(sectionIdentifier, documentPath, name);
    }

    /**
     * Adding takes the locale from the form. Editing and removing take it from the URL, so each
     * locale's title is addressed on its own.
     */
    @Override
    @POST
    @Path("/title/@add")
    @AuthorizationRequired
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String addTitle(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @FormParam("locale") final String localeParam,
        @FormParam("value") final String value
    ) {

        return super.addTitle(sectionIdentifier,
                              documentPath,
                              localeParam,
                              value);
    }

    /**
     * The locale in the path selects which existing title is replaced with the form value.
     */
    @Override
    @POST
    @Path("/title/@edit/{locale}")
    @AuthorizationRequired
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String editTitle(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("locale") final String localeParam,
        @FormParam("value") final String value
    ) {

        return super.editTitle(sectionIdentifier,
                               documentPath,
                               localeParam, value);
    }

    /**
     * No form fields are read; the locale in the path names the title to remove.
     */
    @Override
    @POST
    @Path("/title/@remove/{locale}")
    @AuthorizationRequired
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String removeTitle(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("locale") final String localeParam
    ) {

        return super.removeTitle(sectionIdentifier,
                                 documentPath,
                                 localeParam);
    }

    /**
     * As with titles, the form supplies the locale when a short description is added.
     */
    @Override
    @POST
    @Path("/shortdescription/@add")
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String addShortDescription(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @FormParam("locale") final String localeParam,
        @FormParam("value") final String value
    ) {

        return super.addShortDescription(sectionIdentifier,
                                         documentPath, localeParam,
                                         value);
    }

    /**
     * The path locale picks the short description to overwrite with the form value.
     */
    @Override
    @POST
    @Path("/shortdescription/@edit/{locale}")
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String editShortDescription(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("locale") final String localeParam,
        @FormParam("value") final String value
    ) {

        return super.editShortDescription(sectionIdentifier,
                                          documentPath,
                                          localeParam,
                                          value);
    }

    /**
     * Only path parameters are used; the locale segment names the short description to drop.
     */
    @Override
    @POST
    @Path("/shortdescription/@remove/{locale}")
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String removeShortDescription(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("locale") final String localeParam
    ) {

        return super.removeShortDescription(sectionIdentifier,
                                            documentPath,
                                            localeParam);
    }

    /**
     * The author identifier and the editor flag are forwarded as raw form strings. Parsing them
     * and handling an unknown author happen in the base class.
     */
    @Override
    @POST
    @Path("/authors")
    @AuthorizationRequired
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String addAuthor(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @FormParam("authorIdentifier") final String authorIdentifier,
        @FormParam("editor") final String editorParam
    ) {

        return super.addAuthor(sectionIdentifier,
                               documentPath,
                               authorIdentifier,
                               editorParam);
    }

    /**
     * An authorship is addressed by its own UUID, not by the author's identifier.
     */
    @Override
    @POST
    @Path("/authors/{authorshipUuid}")
    @AuthorizationRequired
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String editAuthorship(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("authorshipUuid") final String authorshipUuid,
        @FormParam("editor") final String editorParam
    ) {

        return super.editAuthorship(sectionIdentifier,
                                    documentPath,
                                    authorshipUuid,
                                    editorParam);
    }

    /**
     * The "/remove" suffix keeps this POST apart from the edit route on the same authorship path.
     */
    @Override
    @POST
    @Path("/authors/{authorshipUuid}/remove")
    @AuthorizationRequired
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String removeAuthorship(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("authorshipUuid") final String authorshipUuid
    ) {

        return super.removeAuthorship(sectionIdentifier,
                                      documentPath,
                                      authorshipUuid);
    }

    /**
     * The year arrives as an unparsed string. Converting it and handling empty or non-numeric
     * input happen in the base class.
     */
    @Override
    @POST
    @Path("/properties")
    @AuthorizationRequired
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String updateProperties(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @FormParam("yearOfPublication") final String yearOfPublicationParam
    ) {

        return super.updateProperties(sectionIdentifier,
                                      documentPath,
                                      yearOfPublicationParam);
    }

}
