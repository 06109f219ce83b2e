/*
 * Handles the authoring step that edits an internet article's DOI, ISSN, last-accessed date,
 * publication date and URN, and passes series edits and the shared extended properties to the base
 * step. init() copies the stored values into the step model, formatting the two dates as ISO dates
 * for the form. updateProperties must call init() before it touches getDocument() or
 * getPublication(), then checks edit permission, applies the base properties and this type's
 * fields, and redirects back to the step. A date that fails to parse skips the redirect: the raw
 * input goes into Models and the step page is rendered directly so the template can show it.
 */
package org.valsania.publications.ui.contenttypes;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Optional;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.mvc.Controller;
import javax.mvc.Models;
import javax.transaction.Transactional;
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
import org.valsania.publications.InternetArticle;
import org.valsania.publications.PublicationRepository;
import org.valsania.publications.contenttypes.InternetArticleItem;
import org.valsania.publications.ui.SciPublicationsUiMessageBundle;

/**
 * Step for editing the "extended" properties of an {@link InternetArticle}.
 */
@RequestScoped
@Path(
    "/{sectionIdentifier}/documents/{documentPath:(.+)?}/"
        + "@internetarticle-extendedproperties")
@Controller
@MvcAuthoringStepDef(
    bundle = "org.valsania.publications.ui.SciPublicationsBundle",
    labelKey = "authoringsteps.extendedproperties.label",
    descriptionKey = "authoringsteps.extendedproperties.description",
    supportedDocumentType = InternetArticleItem.class
)
public class InternetArticleExtendedPropertiesStep
    extends AbstractPublicationExtendedPropertiesStep<InternetArticleItem,
                                                      InternetArticle> {
    
    /**
     * Used only to render the access-denied page when the edit check in updateProperties fails.
     */
    @Inject
    private DocumentUi documentUi;
    
    /**
     * Filled by init() with the values the template shows in the edit form.
     */
    @Inject
    private InternetArticleExtendedPropertiesStepModel propertiesStepModel;
    
    /**
     * Decides in updateProperties whether the current user may change the document; nothing is
     * modified before this check passes.
     */
    @Inject
    private ItemPermissionChecker itemPermissionChecker;

    /**
     * Supplies the localized text shown on the access-denied page for this step.
     */
    @Inject
    private SciPublicationsUiMessageBundle messageBundle;

    /**
     * Carries a rejected date string to the template when the step page is rendered directly
     * instead of redirected.
     */
    @Inject
    private Models models;

    /**
     * Used here only for the explicit save at the end of a fully successful updateProperties.
     */
    @Inject
    private PublicationRepository publicationRepo;
    
    @Override
    public Class<InternetArticleExtendedPropertiesStep> getStepClass() {
        return InternetArticleExtendedPropertiesStep.class;
    }

    @Override
    protected Class<InternetArticle> getPublicationClass() {
        return InternetArticle.class;
    }

    @Override
    public String getEditStepUrlFragment() {
        // This has to equal the suffix after "@" in the class-level @Path.
        return "internetarticle-extendedproperties";
    }

    @Override
    protected String getStepTemplatePath() {
        return "org/valsania/contenttypes/ui/internetarticle/"
                   + "edit-extended-properties.xhtml";
    }
    
    /**
     * Adds the internet-article fields to the step model. A missing last-accessed or publication
     * date is passed on as null rather than as a formatted string.
     */
    @Override
    @Transactional(Transactional.TxType.REQUIRED)
    protected void init() throws ContentSectionNotFoundException,
                                 DocumentNotFoundException {
        // The base fields are set up first; the lines below only add the internet-article values
        // on top of them.
        super.init();
        
        // Display uses ISO_DATE, the same pattern updateProperties parses with, so a date shown in
        // the form can be submitted again unchanged.
        final DateTimeFormatter isoDateFormatter = DateTimeFormatter.ISO_DATE
                .withZone(ZoneId.systemDefault());
        
        // DOI, ISSN and URN are copied as stored, so a null value reaches the template as null.
        propertiesStepModel.setDoi(getPublication().getDoi());
        propertiesStepModel.setIssn(getPublication().getIssn());
        // Without the ofNullable guard, formatting a missing date would throw; a null date leaves
        // the field empty.
        propertiesStepModel.setLastAccessed(
                Optional
                        .ofNullable(getPublication().getLastAccessed())
                        .map(date -> isoDateFormatter.format(date))
                        .orElse(null));
        propertiesStepModel.setPublicationDate(
                Optional
                        .ofNullable(getPublication().getPublicationDate())
                        .map(date -> isoDateFormatter.format(date))
                        .orElse(null));
        propertiesStepModel.setUrn(getPublication().getUrn());
    }
    
    /**
     * Redeclared so this class's GET mapping, authorization and transaction annotations apply. The
     * behaviour is the base step's unchanged.
     */
    @GET
    @Path("/")
    @AuthorizationRequired
    @Transactional(Transactional.TxType.REQUIRED)
    @Override
    public String showStep(@PathParam("sectionIdentifier")
                           final String sectionIdentifier,
                           @PathParam("documentPath")
                           final String documentPath) {
        return super.showStep(sectionIdentifier, documentPath);
    }
    
    /**
     * The base step handles language, peer review and first-published year. This method then sets
     * DOI, ISSN, both dates and URN, in that order, and saves.
     */
    @POST
    @Path("/properties")
    @AuthorizationRequired
    @Transactional(Transactional.TxType.REQUIRED)
    public String updateProperties(@PathParam("sectionIdentifier")
                                   final String sectionIdentifier,
                                   @PathParam("documentPath")
                                   final String documentPath,
                                   @FormParam("languageOfPublication")
                                   final String languageOfPublicationParam,
                                   @FormParam("peerReviewed")
                                   final String peerReviewedParam,
                                   @FormParam("yearFirstPublished")
                                   final String yearFirstPublishedParam,
                                   @FormParam("issn")
                                   final String issn,
                                   @FormParam("lastAccessed")
                                   final String lastAccessedParam,
                                   @FormParam("publicationDate")
                                   final String publicationDateParam,
                                   @FormParam("urn")
                                   final String urn,
                                   @FormParam("doi")
                                   final String doi) {
        try {
            // Must run before the permission check, because canEditItem and every setter below go
            // through getDocument() and getPublication(). A missing content section or document
            // returns that exception's own error page.
            init();
        } catch (ContentSectionNotFoundException ex) {
            return ex.showErrorMessage();            
        } catch (DocumentNotFoundException ex) {
            return ex.showErrorMessage();
        }
        
        // Checked after init() and before any setter, so a denied user changes nothing.
        if (itemPermissionChecker.canEditItem(getDocument())) {
            // Calls the base step's five-argument overload for language, peer review and
            // first-published year. Its returned view is ignored; the response comes from this
            // method.
            super.updateProperties(sectionIdentifier,
                                   documentPath,
                                   languageOfPublicationParam,
                                   peerReviewedParam,
                                   yearFirstPublishedParam);
            // Stored as submitted, with no format check; a form without these fields stores null,
            // because JAX-RS gives null for an absent String form parameter.
            getPublication().setDoi(doi);
            getPublication().setIssn(issn);            
            
            // Both dates are parsed as ISO dates. An empty field clears the date.
            final DateTimeFormatter isoDateFormatter = DateTimeFormatter.ISO_DATE.withZone(ZoneId.systemDefault());                                    
            // On a bad last-accessed date the method returns at once. The publication date, URN
            // and the explicit save below are then skipped, although the base properties, DOI and
            // ISSN have already been set on the publication.
            try {
                // Null or whitespace-only input clears the date, so "  " stores null. Anything
                // else must be a full ISO date; text such as "yesterday" throws
                // DateTimeParseException.
                getPublication().setLastAccessed(
                        lastAccessedParam == null || lastAccessedParam.isBlank()
                                ? null
                                : LocalDate.parse(lastAccessedParam, 
                                                  isoDateFormatter));
            } catch (DateTimeParseException ex) {
                // The raw text is passed back unchanged so the user sees what they typed.
                return showInvalidLastAccessedDate(sectionIdentifier, 
                                                   documentPath, 
                                                   lastAccessedParam);
            }
                        
            // Runs only after the last-accessed date has parsed. A failure here returns before the
            // URN is set and before the explicit save.
            try {
                // Same rule as the last-accessed date: blank clears, otherwise strict ISO parsing.
                getPublication().setPublicationDate(
                        publicationDateParam == null || publicationDateParam.isBlank()
                                ? null
                                : LocalDate.parse(publicationDateParam, 
                                                  isoDateFormatter));
            } catch (DateTimeParseException ex) {
                // Returns before the URN is set, so an old URN stays on the publication in this
                // case.
                return showInvalidPublicationDate(sectionIdentifier, 
                                                  documentPath, 
                                                  publicationDateParam);
            }
            
            // Stored as submitted; a null or empty value replaces the previous URN without a
            // check.
            getPublication().setUrn(urn);
            
            // Saving happens only when both dates have parsed.
            publicationRepo.save(getPublication());
            
            // Redirecting after the POST keeps a page reload from submitting the form a second
            // time.
            return buildRedirectPathForStep();
            
        } else {
            // Uses the bundle's denial message here, where the base step methods pass the step
            // label.
            return documentUi.showAccessDenied(getContentSection(), 
                                               getDocument(), 
                                               messageBundle.getMessage(
                                                       "publication.edit.denied"));
        }
    }

    @Override
    @POST
    @Path("/series")
    @AuthorizationRequired
    @Transactional
    public String addSeries(@PathParam("sectionIdentifier")
                            final String sectionIdentifier,
                            @PathParam("documentPath")
                            final String documentPath,
                            @FormParam("seriesIdentifier")
                            final String seriesIdentifier,
                            @FormParam("volumeOfSeries")
                            final String volumeOfSeries) {
 
        // Redeclared only so this class's POST mapping applies; the series lookup and linking are
        // the base step's.
        return super.addSeries(sectionIdentifier, 
                               documentPath, 
                               seriesIdentifier, 
                               volumeOfSeries);
    }
    
    @Override
    @POST
    @Path("/series/{volumeInSeriesUuid}")
    @AuthorizationRequired
    @Transactional(Transactional.TxType.REQUIRED)
    public String editVolumeInSeries(
            @PathParam("sectionIdentifier")
            final String sectionIdentifier,
            @PathParam("documentPath")
            final String documentPath,
            @PathParam("volumeInSeriesUuid")
            final String volumeInSeriesUuid,
            @FormParam("volumeOfSeries")
            final String volumeOfSeries) {

        // Delegates unchanged to the base step, which finds the series entry by the UUID taken
        // from the path.
        return super.editVolumeInSeries(sectionIdentifier,
                                        documentPath,
                                        volumeInSeriesUuid,
                                        volumeOfSeries);
    }

    @Override
    @POST
    @Path("/series/{volumeInSeriesUuid}/remove")
    @AuthorizationRequired
    @Transactional(Transactional.TxType.REQUIRED)
    public String removeVolumeInSeries(
            @PathParam("sectionIdentifier")
            final String sectionIdentifier,
            @PathParam("documentPath")
            final String documentPath,
            @PathParam("volumeInSeriesUuid")
            final String volumeInSeriesUuid) {

        // Delegates unchanged to the base step, keyed by the volume-in-series UUID from the path.
        return super.removeVolumeInSeries(sectionIdentifier,
                                          documentPath,
                                          volumeInSeriesUuid);
    }

    /**
     * Renders the step page directly, not as a redirect, so that the rejected input in the model
     * reaches the template.
     */
    private String showInvalidLastAccessedDate(
            final String sectionIdentifier,
            final String documentPath,
            final String lastAccessedParam) {
        // Reached only from the catch in updateProperties, so the stored value is never null or
        // blank; the template reads it under this key.
        models.put("invalidLastAccessedDate", lastAccessedParam);
        return showStep(sectionIdentifier, documentPath);
    }
    
    /**
     * Stores the rejected publication date under "invalidPublicationDate" and renders the step
     * page directly, not as a redirect.
     */
    private String showInvalidPublicationDate(
            final String sectionIdentifier,
            final String documentPath,
            final String publicationDateParam) {
        // Like the last-accessed case, this is called only after a parse failure, so the value is
        // never null or blank.
        models.put("invalidPublicationDate", publicationDateParam);
        return showStep(sectionIdentifier, documentPath);
    }
    
}
