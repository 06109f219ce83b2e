package org.valsania.publications.ui.contenttypes;

import javax.enterprise.context.RequestScoped;
import javax.mvc.Controller;
import javax.transaction.Transactional;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import org.libreccm.security.AuthorizationRequired;
import org.librecms.ui.contentsections.documents.MvcAuthoringStepDef;
import org.valsania.publications.WorkingPaper;
import org.valsania.publications.contenttypes.WorkingPaperItem;

/**
 * Authoring step for editing the extended properties of {@link WorkingPaperItem
 * working papers}.
 *
 */
@RequestScoped
@Path("/{sectionIdentifier}/documents/{documentPath:(.+)?}/@workingpaper-extendedproperties")
@Controller
@MvcAuthoringStepDef(
    bundle = "org.valsania.publications.ui.SciPublicationsBundle",
    labelKey = "authoringsteps.extendedproperties.label",
    descriptionKey = "authoringsteps.extendedproperties.description",
    supportedDocumentType = WorkingPaperItem.class
)
public class WorkingPaperExtendedPropertiesStep
    extends AbstractPublicationExtendedPropertiesStep<WorkingPaperItem, WorkingPaper> {

    public Class<WorkingPaperExtendedPropertiesStep> getStepClass() {
        return WorkingPaperExtendedPropertiesStep.class;
    }

    @Override
    public Class<WorkingPaper> getPublicationClass() {

        return WorkingPaper.class;
    }

    @Override
    public String getEditStepUrlFragment() {

        return "workingpaper-extendedproperties";
    }

    @Override
    protected String getStepTemplatePath() {

        return "org/valsania/contenttypes/ui/workingpaper/edit-extended-properties.xhtml";
    }

    /**
     * Each endpoint here only adds routing, authorisation and transaction annotations and
     * delegates to the base class.
     */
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

    /**
     * All three values arrive as raw strings. Parsing the language, the peer-review flag and the
     * year is done in the base class.
     */
    @Override
    @POST
    @Path("/properties")
    @AuthorizationRequired
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String updateProperties(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @FormParam("languageOfPublication") final String languageOfPublicationParam,
        @FormParam("peerReviewed") final String peerReviewedParam,
        @FormParam("yearFirstPublished") final String yearFirstPublishedParam) {

        return super.updateProperties(sectionIdentifier,
                                      documentPath,
                                      languageOfPublicationParam,
                                      peerReviewedParam,
                                      yearFirstPublishedParam);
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

        return super.addSeries(sectionIdentifier,
                               documentPath,
                               seriesIdentifier,
                               volumeOfSeries);
    }

    /**
     * The UUID names one series membership. The series is unchanged; only its volume text is
     * replaced.
     */
    @Override
    @POST
    @Path("/series/{volumeInSeriesUuid}")
    @AuthorizationRequired
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String editVolumeInSeries(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("volumeInSeriesUuid") final String volumeInSeriesUuid,
        @FormParam("volumeOfSeries") final String volumeOfSeries) {

        return super.editVolumeInSeries(sectionIdentifier,
                                        documentPath,
                                        volumeInSeriesUuid,
                                        volumeOfSeries);
    }

    /**
     * The "/remove" suffix keeps this POST apart from the edit route on the same membership path.
     */
    @Override
    @POST
    @Path("/series/{volumeInSeriesUuid}/remove")
    @AuthorizationRequired
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String removeVolumeInSeries(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("volumeInSeriesUuid") final String volumeInSeriesUuid) {

        return super.removeVolumeInSeries(sectionIdentifier,
                                          documentPath,
                                          volumeInSeriesUuid);
    }

}
