/*
 * Serves the extended-properties authoring step of proceedings items as an MVC controller, mounted
 * under the document path with the suffix "@proceedings-extendedproperties". Each handler
 * overrides a method of the generic publisher-publication superclass only to bind a GET or POST
 * route, require authorization and open a transaction. It then forwards all path and form values
 * unchanged. The class also tells the superclass its concrete publication type, its URL fragment
 * and its view template. Parsing and validation of the form strings, the edition texts per locale
 * and the series volumes all happen in the superclass.
 */
package org.valsania.publications.ui.contenttypes;

import javax.enterprise.context.RequestScoped;
import javax.mvc.Controller;
import javax.transaction.Transactional;
import javax.transaction.Transactional.TxType;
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
 * The extended properties authoring step for the {@link ProceedingsItem}
 * content type.
 *
 *
 */
@RequestScoped
@Path("/{sectionIdentifier}/documents/{documentPath:(.+)?}"
          + "/@proceedings-extendedproperties")
@Controller
@MvcAuthoringStepDef(
    bundle = "org.valsania.publications.ui.SciPublicationsBundle",
    descriptionKey = "authoringsteps.extendedproperties.description",
    labelKey = "authoringsteps.extendedproperties.label",
    supportedDocumentType = ProceedingsItem.class
)
public class ProceedingsExtendedPropertiesStep 
    extends AbstractPublicationWithPublisherExtendedPropertiesStep<ProceedingsItem,
                                                    Proceedings> {
    
    public static final String EDIT_STEP_URL_FRAGMENT
                                   = "proceedings-extendedproperties";

    /**
     * Returns the concrete controller class for the generic superclass, which is parameterised
     * only by item and publication types.
     */
    public Class<ProceedingsExtendedPropertiesStep> getStepClass() {
        return ProceedingsExtendedPropertiesStep.class;
    }

    @Override
    public Class<Proceedings> getPublicationClass() {
        // Binds the superclass to Proceedings as the publication type of ProceedingsItem.
        return Proceedings.class;
    }

    @Override
    public String getEditStepUrlFragment() {
        // Returns the shared constant, so the route and any links built from it cannot drift
        // apart.
        return EDIT_STEP_URL_FRAGMENT;
    }

    @Override
    protected String getStepTemplatePath() {
        // The view template for this step. It is kept separate from the basic-properties template
        // of the same content type.
        return "org/valsania/contenttypes/ui/proceedings"
                   + "/edit-extended-properties.xhtml";
    }

    @Override
    @GET
    @Path("/")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String showStep(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath) {

        // Bound to GET "/" below the step path; the rendering itself is done by the superclass.
        return super.showStep(sectionIdentifier, documentPath);
    }

    @Override
    @POST
    @Path("/properties")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String updateProperties(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @FormParam("languageOfPublication")
            final String languageOfPublicationParam,
        @FormParam("peerReviewed") final String peerReviewedParam,
        @FormParam("yearFirstPublished")
            final String yearFirstPublishedParam,
        @FormParam("isbn10") final String isbn10,
        @FormParam("isbn13") final String isbn13,
        @FormParam("numberOfPages") final String numberOfPagesParam,
        @FormParam("numberOfVolumes") final String numberOfVolumesParam,
        @FormParam("volume") final String volumeParam) {

        // Every field, including the numbers, the year and the peer-review flag, arrives as a raw
        // string. Conversion and handling of empty or missing values are left to the superclass.
        return super.updateProperties(sectionIdentifier,
                                      documentPath,
                                      languageOfPublicationParam,
                                      peerReviewedParam,
                                      yearFirstPublishedParam,
                                      isbn10,
                                      isbn13,
                                      numberOfPagesParam,
                                      numberOfVolumesParam,
                                      volumeParam);
    }

    @Override
    @POST
    @Path("/edition/@add")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String addEditionValue(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @FormParam("locale") final String localeParam,
        @FormParam("value") final String value) {

        // Adds an edition text for the locale given in the form field "locale"; the edit and
        // remove routes take the locale from the path instead.
        return super.addEditionValue(sectionIdentifier,
                                     documentPath,
                                     localeParam,
                                     value);
    }

    @Override
    @POST
    @Path("/edition/@edit/{locale}")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String editEditionValue(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("locale") final String localeParam,
        @FormParam("value") final String value) {

        // The path locale picks which existing edition text is replaced by the form "value".
        return super.editEditionValue(sectionIdentifier,
                                      documentPath,
                                      localeParam,
                                      value);
    }

    @Override
    @POST
    @Path("/edition/@remove/{locale}")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String removeEditionValue(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("locale") final String localeParam) {

        // Only the path locale decides which edition variant is removed.
        return super.removeEditionValue(sectionIdentifier,
                                        documentPath,
                                        localeParam);
    }

    @Override
    @POST
    @Path("/series")
    @AuthorizationRequired
    @Transactional
    public String addSeries(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @FormParam("seriesIdentifier") final String seriesIdentifier,
        @FormParam("volumeOfSeries") final String volumeOfSeries) {

        // A plain @Transactional defaults to TxType.REQUIRED, so this route runs in a transaction
        // just like the others. Series and volume are forwarded as raw strings.
        return super.addSeries(
            sectionIdentifier, documentPath, seriesIdentifier, volumeOfSeries);
    }

    @Override
    @POST
    @Path("/series/{volumeInSeriesUuid}")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String editVolumeInSeries(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("volumeInSeriesUuid") final String volumeInSeriesUuid,
        @FormParam("volumeOfSeries") final String volumeOfSeries) {

        // The series membership is addressed by the UUID in the path, and only its volume value
        // comes from the form.
        return super.editVolumeInSeries(sectionIdentifier,
                                        documentPath,
                                        volumeInSeriesUuid,
                                        volumeOfSeries);
    }

    @Override
    @POST
    @Path("/series/{volumeInSeriesUuid}/remove")
    @AuthorizationRequired
    @Transactional(value = TxType.REQUIRED)
    public String removeVolumeInSeries(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("volumeInSeriesUuid") final String volumeInSeriesUuid) {

        // The "/remove" suffix keeps this route apart from editVolumeInSeries, which shares the
        // "/series/{volumeInSeriesUuid}" prefix.
        return super.removeVolumeInSeries(sectionIdentifier,
                                          documentPath,
                                          volumeInSeriesUuid);
    }

}
