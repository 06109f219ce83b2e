/*
 * Exposes the basic properties editing of proceedings as HTTP routes under the
 * @proceedings-basicproperties path. It extends AbstractPublicationWithPublisherPropertiesStep, so
 * besides the name, titles, short descriptions, authors and year, it also routes setting and
 * removing the publisher. Every route method is an override that carries the JAX-RS and
 * transaction annotations and passes its arguments unchanged to the superclass. The getters supply
 * the step's URL fragment, template and publication class, and the class-level documentPath regex
 * (.+)? allows a multi-segment or empty document path.
 */
package org.valsania.publications.ui.contenttypes;

import javax.enterprise.context.RequestScoped;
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
import org.librecms.ui.contentsections.documents.MvcAuthoringStepDef;
import org.valsania.publications.Proceedings;
import org.valsania.publications.contenttypes.ProceedingsItem;

/**
 * The basic properties authoring step for the {@link ProceedingsItem} content
 * type. Proceedings have a publisher but, unlike monographs, no reviewed flag.
 *
 *
 */
@RequestScoped
@Path("/{sectionIdentifier}/documents/{documentPath:(.+)?}"
          + "/@proceedings-basicproperties")
@Controller
@MvcAuthoringStepDef(
    bundle = "org.valsania.publications.ui.SciPublicationsBundle",
    descriptionKey = "authoringsteps.basicproperties.description",
    labelKey = "authoringsteps.basicproperties.label",
    supportedDocumentType = ProceedingsItem.class
)
public class ProceedingsPropertiesStep
    extends AbstractPublicationWithPublisherPropertiesStep<ProceedingsItem, Proceedings> {

    /**
     * Returns this controller's own class object.
     */
    public Class<ProceedingsPropertiesStep> getStepClass() {
        return ProceedingsPropertiesStep.class;
    }

    /**
     * Must match the class-level path suffix without the leading "@".
     */
    @Override
    protected String getEditStepUrlFragment() {
        return "proceedings-basicproperties";
    }

    /**
     * The template the base class renders, including when setPublisher finds no asset and shows
     * the step again instead of redirecting.
     */
    @Override
    protected String getStepTemplatePath() {
        return "org/valsania/contenttypes/ui/proceedings/edit-proceedings.xhtml";
    }

    /**
     * Must agree with the Proceedings type argument so that the base class works on the right
     * publication type.
     */
    @Override
    public Class<Proceedings> getPublicationClass() {
        return Proceedings.class;
    }

    /**
     * Overridden only to bind the route under this class's path. The work is done in the
     * superclass.
     */
    @Override
    @GET
    @Path("/")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String showStep(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath) {

        return super.showStep(sectionIdentifier, documentPath);
    }

    /**
     * A missing name field arrives as an empty string instead of null because of the default
     * value.
     */
    @Override
    @POST
    @Path("/name")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String updateName(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @FormParam("name") @DefaultValue("") final String name) {

        return super.updateName(sectionIdentifier, documentPath, name);
    }

    /**
     * For adding, the locale comes from the form. For editing and removing, it comes from the
     * path.
     */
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

        return super.addTitle(
            sectionIdentifier, documentPath, localeParam, value);
    }

    /**
     * The locale segment of the path chooses which title value the form value replaces.
     */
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

        return super.editTitle(
            sectionIdentifier, documentPath, localeParam, value);
    }

    /**
     * No form data; the locale in the path identifies the title to remove.
     */
    @Override
    @POST
    @Path("/title/@remove/{locale}")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String removeTitle(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("locale") final String localeParam) {

        return super.removeTitle(sectionIdentifier, documentPath, localeParam);
    }

    /**
     * Mirrors addTitle: the locale of the new short description comes from the form, not the path.
     */
    @Override
    @POST
    @Path("/shortdescription/@add")
    @Transactional(value = TxType.REQUIRED)
    public String addShortDescription(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @FormParam("locale") final String localeParam,
        @FormParam("value") final String value) {

        return super.addShortDescription(
            sectionIdentifier, documentPath, localeParam, value);
    }

    /**
     * The path locale picks which short description is overwritten.
     */
    @Override
    @POST
    @Path("/shortdescription/@edit/{locale}")
    @Transactional(value = TxType.REQUIRED)
    public String editShortDescription(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("locale") final String localeParam,
        @FormParam("value") final String value) {

        return super.editShortDescription(
            sectionIdentifier, documentPath, localeParam, value);
    }

    /**
     * Removes the short description for the locale named in the path; no form fields are read.
     */
    @Override
    @POST
    @Path("/shortdescription/@remove/{locale}")
    @Transactional(value = TxType.REQUIRED)
    public String removeShortDescription(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("locale") final String localeParam) {

        return super.removeShortDescription(
            sectionIdentifier, documentPath, localeParam);
    }

    /**
     * The editor form value is passed on as a raw string and is not interpreted here.
     */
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

        return super.addAuthor(sectionIdentifier,
                               documentPath,
                               authorIdentifier,
                               editorParam);
    }

    /**
     * The authorship is addressed by its UUID, not by the author identifier used when adding it.
     */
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

        return super.editAuthorship(sectionIdentifier,
                                    documentPath,
                                    authorshipUuid,
                                    editorParam);
    }

    /**
     * The /remove suffix keeps this POST apart from the edit route on the same authorship path; it
     * takes no form data.
     */
    @Override
    @POST
    @Path("/authors/{authorshipUuid}/remove")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String removeAuthorship(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("authorshipUuid") final String authorshipUuid) {

        return super.removeAuthorship(sectionIdentifier,
                                      documentPath,
                                      authorshipUuid);
    }

    /**
     * Delegates to the superclass. Removing the publisher has its own route below.
     */
    @Override
    @POST
    @Path("/publisher")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String setPublisher(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @FormParam("publisherIdentifier") final String publisherIdentifier) {

        // The superclass accepts an ID, a UUID or an asset path here. If no publisher asset
        // matches, it renders the template with publisherNotFound set instead of returning a
        // redirect.
        return super.setPublisher(sectionIdentifier,
                                  documentPath,
                                  publisherIdentifier);
    }

    /**
     * Takes no form fields. A publication without a publisher still gets the redirect back to the
     * step.
     */
    @Override
    @POST
    @Path("/publisher/@remove")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String removePublisher(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath) {

        return super.removePublisher(sectionIdentifier, documentPath);
    }

    /**
     * The year arrives as an unparsed string. Converting it and handling empty or non-numeric
     * input happen in the base class.
     */
    @Override
    @POST
    @Path("/properties")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String updateProperties(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @FormParam("yearOfPublication") final String yearOfPublicationParam) {

        return super.updateProperties(sectionIdentifier,
                                      documentPath,
                                      yearOfPublicationParam);
    }

}
