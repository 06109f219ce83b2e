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
import org.valsania.publications.WorkingPaper;
import org.valsania.publications.contenttypes.WorkingPaperItem;

/**
 * Authoring step to edit basic properties of {@link WorkingPaperItem}s.
 *
 */
@RequestScoped
@Path("/{sectionIdentifier}/documents/{documentPath:(.+)?}/@workingpaper-basicproperties")
@Controller
@MvcAuthoringStepDef(
    bundle = "org.valsania.publications.ui.SciPublicationsBundle",
    labelKey = "authoringsteps.basicproperties.label",
    descriptionKey = "authoringsteps.basicproperties.description",
    supportedDocumentType = WorkingPaperItem.class
)
public class WorkingPaperPropertiesStep
    extends AbstractPublicationPropertiesStep<WorkingPaperItem, WorkingPaper> {

    public static final String EDIT_STEP_URL_FRAGMENT
                                      = "workingpaper-basicproperties";

    /**
     * Not marked as an override; gives the concrete controller type, typed to this class rather
     * than to the base class.
     */
    public Class<WorkingPaperPropertiesStep> getStepClass() {
        return WorkingPaperPropertiesStep.class;
    }

    @Override
    protected String getEditStepUrlFragment() {
        return EDIT_STEP_URL_FRAGMENT;
    }

    /**
     * XHTML template for this step's page; it reaches the base class only through this method, so
     * moving the file means changing this string.
     */
    @Override
    protected String getStepTemplatePath() {

        return "org/valsania/contenttypes/ui/workingpaper/edit-workingpaper.xhtml";
    }

    /**
     * Supplies the publication type at runtime, which the WorkingPaper type argument cannot do
     * because generics are erased.
     */
    @Override
    public Class<WorkingPaper> getPublicationClass() {

        return WorkingPaper.class;
    }

    /**
     * Overridden only to wrap the base initialisation in a REQUIRED transaction, which joins an
     * active one or starts a new one; its signature allows ContentSectionNotFoundException and
     * DocumentNotFoundException from the base call.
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
     * Adds a title for a new locale. Here the locale is a form field, while the edit and remove
     * handlers take it from the URL of an existing entry.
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
     * Drops the title of the path locale; no form body is read.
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
     * Short-description handlers follow the title ones: add takes the locale from the form, while
     * edit and remove take it from the path.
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
     * Replaces the short description for the locale named in the path with the submitted value.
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
     * Removes the short description for the path locale; only path values are passed on.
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
     * Links the author given by authorIdentifier; editorParam is passed on as the unconverted form
     * string and is null when the field is absent.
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
     * Changes the editor setting of an existing authorship, which is addressed by its UUID in the
     * path rather than by the author.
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
     * Deletes the authorship with that UUID; the /remove suffix keeps this POST apart from the
     * edit route on the same UUID.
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
     * Stores the working-paper properties; yearOfPublication is forwarded as the raw form string
     * without being parsed here.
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
