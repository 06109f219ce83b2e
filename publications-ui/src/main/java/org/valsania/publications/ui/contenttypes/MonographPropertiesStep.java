/*
 * Serves the basic-properties authoring step of monograph items as an MVC controller, mounted
 * under the document path with the suffix "@monograph-basicproperties". Most handlers override a
 * generic superclass method only to attach the JAX-RS route, the authorization check and a
 * transaction, and then forward their arguments unchanged. The monograph-specific part is the
 * reviewed flag. init() copies it from the publication into the request-scoped
 * MonographPropertiesStepModel for the view to read. The four-argument updateProperties reads it
 * back from the form, but only after init() has resolved the section and document and the edit
 * permission has been confirmed.
 */
package org.valsania.publications.ui.contenttypes;

import java.util.Optional;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.mvc.Controller;
import javax.transaction.Transactional;
import javax.transaction.Transactional.TxType;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import org.libreccm.security.AuthorizationRequired;
import org.librecms.ui.contentsections.ContentSectionNotFoundException;
import org.librecms.ui.contentsections.ItemPermissionChecker;
import org.librecms.ui.contentsections.documents.DocumentNotFoundException;
import org.librecms.ui.contentsections.documents.DocumentUi;
import org.librecms.ui.contentsections.documents.MvcAuthoringStepDef;
import org.valsania.publications.Monograph;
import org.valsania.publications.contenttypes.MonographItem;
import org.valsania.publications.ui.SciPublicationsUiMessageBundle;

/**
 * The basic properties authoring step for the {@link MonographItem} content
 * type.
 *
 *
 */
@RequestScoped
@Path("/{sectionIdentifier}/documents/{documentPath:(.+)?}"
          + "/@monograph-basicproperties")
@Controller
@MvcAuthoringStepDef(
    bundle = "org.valsania.publications.ui.SciPublicationsBundle",
    descriptionKey = "authoringsteps.basicproperties.description",
    labelKey = "authoringsteps.basicproperties.label",
    supportedDocumentType = MonographItem.class
)
public class MonographPropertiesStep
    extends AbstractPublicationWithPublisherPropertiesStep<MonographItem, Monograph> {

    /**
     * Used only to render the access-denied page when the edit permission check in
     * updateProperties fails.
     */
    @Inject
    private DocumentUi documentUi;

    /**
     * Decides in updateProperties whether the current user may change the document; nothing is
     * written when it says no.
     */
    @Inject
    private ItemPermissionChecker itemPermissionChecker;

    /**
     * Request-scoped model that init() fills, so the view of the same request can read the
     * reviewed flag.
     */
    @Inject
    private MonographPropertiesStepModel propertiesStepModel;

    /**
     * Supplies the localized "publication.edit.denied" text passed to the access-denied page.
     */
    @Inject
    private SciPublicationsUiMessageBundle messageBundle;

    /**
     * Exposes the concrete controller class, since the generic superclass cannot know which step
     * subclass is handling the request.
     */
    public Class<MonographPropertiesStep> getStepClass() {
        return MonographPropertiesStep.class;
    }

    @Override
    protected String getEditStepUrlFragment() {
        // Must match the class-level @Path suffix without its leading "@", or paths built from
        // this fragment will not reach this controller.
        return "monograph-basicproperties";
    }

    @Override
    protected String getStepTemplatePath() {
        // Resolved as a view template path; it must stay in step with the template that binds the
        // SciCmsMonographPropertiesStepModel bean.
        return "org/valsania/contenttypes/ui/monograph/edit-monograph.xhtml";
    }

    @Override
    public Class<Monograph> getPublicationClass() {
        // Gives the generic superclass the concrete publication type (Monograph) to work with for
        // this item type.
        return Monograph.class;
    }

    @Override
    @Transactional(TxType.REQUIRED)
    protected void init()
        throws ContentSectionNotFoundException, DocumentNotFoundException {

        // The superclass initialisation has to run first, because getPublication() is read on the
        // next statement.
        super.init();

        // A null reviewed value on the publication is shown as false, so the view always receives
        // a plain boolean.
        propertiesStepModel
            .setReviewed(Optional
                .ofNullable(getPublication().getReviewed())
                .orElse(false));
    }

    @Override
    @GET
    @Path("/")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String showStep(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath) {

        // The override exists to bind the GET route "/" relative to the step path; the work itself
        // is done by the superclass.
        return super.showStep(sectionIdentifier, documentPath);
    }

    @Override
    @POST
    @Path("/name")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String updateName(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @FormParam("name") @DefaultValue("") final String name) {

        // Form field "name" defaults to the empty string when it is absent, so the superclass
        // receives "" and never null.
        return super.updateName(sectionIdentifier, documentPath, name);
    }

    @Override
    @POST
    @Path("/title/@add")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String addTitle(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @FormParam("locale") final String localeParam,
        @FormParam("value") final String value) {

        // The locale of the new title arrives as a form field, while the edit and remove routes
        // below take it from the path.
        return super.addTitle(
            sectionIdentifier, documentPath, localeParam, value);
    }

    @Override
    @POST
    @Path("/title/@edit/{locale}")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String editTitle(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("locale") final String localeParam,
        @FormParam("value") final String value) {

        // The locale is a path segment that selects which existing title variant is replaced with
        // the form "value".
        return super.editTitle(
            sectionIdentifier, documentPath, localeParam, value);
    }

    @Override
    @POST
    @Path("/title/@remove/{locale}")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String removeTitle(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("locale") final String localeParam) {

        // Only the locale in the path selects the title variant to remove; no form data is read.
        return super.removeTitle(sectionIdentifier, documentPath, localeParam);
    }

    @Override
    @POST
    @Path("/shortdescription/@add")
    @Transactional(value = TxType.REQUIRED)
    public String addShortDescription(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @FormParam("locale") final String localeParam,
        @FormParam("value") final String value) {

        // Mapped to ".../@monograph-basicproperties/shortdescription/@add" and forwards the locale
        // and value to the superclass.
        return super.addShortDescription(
            sectionIdentifier, documentPath, localeParam, value);
    }

    @Override
    @POST
    @Path("/shortdescription/@edit/{locale}")
    @Transactional(value = TxType.REQUIRED)
    public String editShortDescription(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("locale") final String localeParam,
        @FormParam("value") final String value) {

        // The locale comes from the path and the new text from the form field "value".
        return super.editShortDescription(
            sectionIdentifier, documentPath, localeParam, value);
    }

    @Override
    @POST
    @Path("/shortdescription/@remove/{locale}")
    @Transactional(value = TxType.REQUIRED)
    public String removeShortDescription(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("locale") final String localeParam) {

        // Only the path locale selects the short description variant that is removed.
        return super.removeShortDescription(
            sectionIdentifier, documentPath, localeParam);
    }

    @Override
    @POST
    @Path("/authors")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String addAuthor(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @FormParam("authorIdentifier") final String authorIdentifier,
        @FormParam("editor") final String editorParam) {

        // authorIdentifier selects the person and editorParam is passed on as the raw form string;
        // any parsing is left to the superclass.
        return super.addAuthor(sectionIdentifier,
                               documentPath,
                               authorIdentifier,
                               editorParam);
    }

    @Override
    @POST
    @Path("/authors/{authorshipUuid}")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String editAuthorship(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("authorshipUuid") final String authorshipUuid,
        @FormParam("editor") final String editorParam) {

        // The authorship is addressed by the UUID in the path, and only its editor setting is sent
        // from the form.
        return super.editAuthorship(sectionIdentifier,
                                    documentPath,
                                    authorshipUuid,
                                    editorParam);
    }

    @Override
    @POST
    @Path("/authors/{authorshipUuid}/remove")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String removeAuthorship(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("authorshipUuid") final String authorshipUuid) {

        // The "/remove" suffix keeps this route apart from editAuthorship, which shares the
        // "/authors/{authorshipUuid}" prefix.
        return super.removeAuthorship(sectionIdentifier,
                                      documentPath,
                                      authorshipUuid);
    }

    @Override
    @POST
    @Path("/publisher")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String setPublisher(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @FormParam("publisherIdentifier") final String publisherIdentifier) {

        // publisherIdentifier is passed through unchanged; how it is resolved to a publisher
        // happens in the superclass.
        return super.setPublisher(sectionIdentifier,
                                  documentPath,
                                  publisherIdentifier);
    }

    @Override
    @POST
    @Path("/publisher/@remove")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String removePublisher(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath) {

        // Takes no form data, because a monograph has at most the one publisher this route clears.
        return super.removePublisher(sectionIdentifier, documentPath);
    }

    /**
     * Handles the combined properties form of this step. It extends the generic handler, which
     * only knows the year of publication, with the monograph's reviewed flag.
     */
    @POST
    @Path("/properties")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String updateProperties(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @FormParam("yearOfPublication") final String yearOfPublicationParam,
        @FormParam("reviewed") final String reviewedParam) {

        try {
            // init() is called by hand here, so that getDocument() and getPublication() are
            // populated before the permission check and the writes that follow.
            init();
        } catch (ContentSectionNotFoundException ex) {
            // Missing content sections and missing documents each return their own error view
            // instead of a redirect, and no changes are made.
            return ex.showErrorMessage();
        } catch (DocumentNotFoundException ex) {
            return ex.showErrorMessage();
        }

        if (itemPermissionChecker.canEditItem(getDocument())) {
            // This calls the inherited three-argument overload, which handles the year of
            // publication. Both updates then run inside the transaction of this request.
            updateProperties(sectionIdentifier,
                             documentPath,
                             yearOfPublicationParam);

            // An HTML checkbox sends "on" when it has no explicit value and sends nothing when
            // unchecked. So "on" or "true" gives true, while a missing field or any other text,
            // such as "yes", gives false.
            final boolean reviewed = Optional
                .ofNullable(reviewedParam)
                .map(param -> "true".equals(param) || "on".equals(param))
                .orElse(false);
            // Only the publication is changed. The model keeps the value from init(), and the
            // redirect lets the next GET show the stored state.
            getPublication().setReviewed(reviewed);

            // Redirecting after the POST sends the browser back to the step view, so a reload does
            // not submit the form again.
            return buildRedirectPathForStep();
        } else {
            // Without edit permission neither the year nor the reviewed flag is touched, and the
            // denied page is shown for the current section and document.
            return documentUi.showAccessDenied(
                getContentSection(),
                getDocument(),
                messageBundle.getMessage("publication.edit.denied"));
        }
    }

}
