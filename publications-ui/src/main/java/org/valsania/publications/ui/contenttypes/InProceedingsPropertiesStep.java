/*
 * Serves the basic-properties authoring step for in-proceedings items as an MVC controller. Most
 * routes only bind the generic publication logic of the superclass to this step's paths. The class
 * adds the in-proceedings data. Init copies the page range and the linked proceedings' title into
 * the request-scoped step model. Separate routes link or unlink a Proceedings through
 * ProceedingsManager and save the start and end pages. Each handler that writes data calls init()
 * first to resolve the content section and document, then checks edit permission before touching
 * the publication. It answers with a redirect back to the step, an error page, or an access-denied
 * view.
 */
package org.valsania.publications.ui.contenttypes;

import java.util.Optional;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.mvc.Controller;
import javax.mvc.Models;
import javax.transaction.Transactional;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import org.libreccm.api.Identifier;
import org.libreccm.api.IdentifierParser;
import org.libreccm.l10n.GlobalizationHelper;
import org.libreccm.security.AuthorizationRequired;
import org.librecms.ui.contentsections.ContentSectionNotFoundException;
import org.librecms.ui.contentsections.ItemPermissionChecker;
import org.librecms.ui.contentsections.documents.DocumentNotFoundException;
import org.librecms.ui.contentsections.documents.DocumentUi;
import org.librecms.ui.contentsections.documents.MvcAuthoringStepDef;
import org.valsania.publications.InProceedings;
import org.valsania.publications.Proceedings;
import org.valsania.publications.ProceedingsManager;
import org.valsania.publications.Publication;
import org.valsania.publications.PublicationRepository;
import org.valsania.publications.contenttypes.InProceedingsItem;
import org.valsania.publications.ui.SciPublicationsUiMessageBundle;

/**
 * Edit basic properties of a Publication in Proceedings.
 */
@RequestScoped
@Path(
    "/{sectionIdentifier}/documents/{documentPath:(.+)?}/"
        + "@inproceedings-basicproperties")
@Controller
@MvcAuthoringStepDef(
    bundle = "org.valsania.publications.ui.SciPublicationsBundle",
    labelKey = "authoringsteps.basicproperties.label",
    descriptionKey = "authoringsteps.basicproperties.description",
    supportedDocumentType = InProceedingsItem.class
)
public class InProceedingsPropertiesStep
    extends AbstractPublicationPropertiesStep<InProceedingsItem,
                                              InProceedings> {

    public static final String EDIT_STEP_URL_FRAGMENT
        = "inproceedings-basicproperties";

    /**
     * Creates and removes the link between this paper and a Proceedings publication.
     */
    @Inject
    private ProceedingsManager proceedingsManager;
    
    @Inject
    private DocumentUi documentUi;

    @Inject
    private GlobalizationHelper globalizationHelper;

    @Inject
    private IdentifierParser identifierParser;

    @Inject
    private ItemPermissionChecker itemPermissionChecker;

    /**
     * Carries the proceedingsNotFound entry to the view when a proceedings lookup fails.
     */
    @Inject
    private Models models;
    
    /**
     * Request-scoped model that init() fills with the start page, end page and proceedings title
     * for the template.
     */
    @Inject
    private InProceedingsPropertiesStepModel propertiesStepModel;

    /**
     * Looks up the selected proceedings by ID or UUID, restricted to the Proceedings type.
     */
    @Inject
    private PublicationRepository publicationRepo;

    /**
     * Used only for the access-denied message in updateProperties.
     */
    @Inject
    private SciPublicationsUiMessageBundle messageBundle;

    @Override
    public Class<InProceedingsPropertiesStep> getStepClass() {
        return InProceedingsPropertiesStep.class;
    }

    @Override
    public String getEditStepUrlFragment() {
        return EDIT_STEP_URL_FRAGMENT;
    }

    /**
     * Template rendered for this step; the path is relative and shared with other in-proceedings
     * views under the same folder.
     */
    @Override
    protected String getStepTemplatePath() {
        return "org/valsania/contenttypes/ui/inproceedings/"
                   + "edit-inproceedings.xhtml";
    }

    /**
     * Ties the generic publication type of the superclass to InProceedings.
     */
    @Override
    public Class<InProceedings> getPublicationClass() {
        return InProceedings.class;
    }

    /**
     * The superclass initialisation runs before getPublication() is read below. All three model
     * values are then taken from the same publication.
     */
    @Transactional(Transactional.TxType.REQUIRED)
    @Override
    public void init() 
        throws ContentSectionNotFoundException, DocumentNotFoundException {
        super.init();
        
        propertiesStepModel.setEndPage(getPublication().getEndPage());
        // Yields null when no proceedings is linked or its title is null; otherwise the title is
        // localised through GlobalizationHelper.
        propertiesStepModel.setProceedingsTitle(
            Optional
                .ofNullable(getPublication().getProceedings())
                .map(Publication::getTitle)
                .map(globalizationHelper::getValueFromLocalizedString)
                .orElse(null)
        );
        propertiesStepModel.setStartPage(getPublication().getStartPage());
    }
    
    /**
     * Adds only the routing and security annotations; the view is built by the superclass.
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
     * This and the following overrides do no work of their own. They bind the superclass handlers
     * for name, titles, short descriptions and authorships to sub-paths of this step.
     */
    @POST
    @Path("/name")
    @AuthorizationRequired
    @Transactional(Transactional.TxType.REQUIRED)
    @Override
    public String updateName(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @FormParam("name") @DefaultValue("") final String name) {

        return super.updateName(sectionIdentifier, documentPath, name);
    }

    @POST
    @Path("/title/@add")
    @AuthorizationRequired
    @Transactional(Transactional.TxType.REQUIRED)
    @Override
    public String addTitle(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @FormParam("locale") final String localeParam,
        @FormParam("value") final String value) {

        return super.addTitle(sectionIdentifier, documentPath, localeParam, value);
    }

    @POST
    @Path("/title/@edit/{locale}")
    @AuthorizationRequired
    @Transactional(Transactional.TxType.REQUIRED)
    @Override
    public String editTitle(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("locale") final String localeParam,
        @FormParam("value") final String value) {

        return super.editTitle(sectionIdentifier, documentPath, localeParam, value);
    }

    @POST
    @Path("/title/@remove/{locale}")
    @AuthorizationRequired
    @Transactional(Transactional.TxType.REQUIRED)
    @Override
    public String removeTitle(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("locale") final String localeParam) {

        return super.removeTitle(sectionIdentifier, documentPath, localeParam);
    }

    @POST
    @Path("/shortdescription/@add")
    @Transactional(Transactional.TxType.REQUIRED)
    @Override
    public String addShortDescription(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @FormParam("locale") final String localeParam,
        @FormParam("value") final String value) {

        return super.addShortDescription(sectionIdentifier, 
                                         documentPath, 
                                         localeParam, 
                                         value);
    }

    @POST
    @Path("/shortdescription/@edit/{locale}")
    @Transactional(Transactional.TxType.REQUIRED)
    @Override
    public String editShortDescription(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("locale") final String localeParam,
        @FormParam("value") final String value) {

        return super.editShortDescription(sectionIdentifier, 
                                          documentPath, 
                                          localeParam, 
                                          value);
    }

    @POST
    @Path("/shortdescription/@remove/{locale}")
    @Transactional(Transactional.TxType.REQUIRED)
    @Override
    public String removeShortDescription(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentPath") final String documentPath,
        @PathParam("locale") final String localeParam) {

        return super.removeShortDescription(sectionIdentifier, 
                                            documentPath, 
                                            localeParam);
    }
    
    @POST
    @Path("/authors")
    @AuthorizationRequired
    @Transactional(Transactional.TxType.REQUIRED)
    @Override
    public String addAuthor(
        @PathParam("sectionIdentifier")
        final String sectionIdentifier,
        @PathParam("documentPath")
        final String documentPath,
        @FormParam("authorIdentifier")
        final String authorIdentifier,
        @FormParam("editor")
        final String editorParam) {

        return super.addAuthor(sectionIdentifier,
                               documentPath,
                               authorIdentifier,
                               editorParam);
    }

    @POST
    @Path("/authors/{authorshipUuid}")
    @AuthorizationRequired
    @Transactional(Transactional.TxType.REQUIRED)
    @Override
    public String editAuthorship(
        @PathParam("sectionIdentifier")
        final String sectionIdentifier,
        @PathParam("documentPath")
        final String documentPath,
        @PathParam("authorshipUuid")
        final String authorshipUuid,
        @FormParam("editor")
        final String editorParam) {

        return super.editAuthorship(sectionIdentifier,
                                    documentPath,
                                    authorshipUuid,
                                    editorParam);
    }

    @POST
    @Path("/authors/{authorshipUuid}/remove")
    @AuthorizationRequired
    @Transactional(Transactional.TxType.REQUIRED)
    @Override
    public String removeAuthorship(
        @PathParam("sectionIdentifier")
        final String sectionIdentifier,
        @PathParam("documentPath")
        final String documentPath,
        @PathParam("authorshipUuid")
        final String authorshipUuid) {

        return super.removeAuthorship(sectionIdentifier,
                                      documentPath,
                                      authorshipUuid);
    }

    /**
     * Links the paper to the proceedings named by proceedingsIdentifier, given either as a numeric
     * ID or as a UUID.
     */
    @POST
    @Path("/proceedings")
    @AuthorizationRequired
    @Transactional(Transactional.TxType.REQUIRED)
    public String setProceedings(@PathParam("sectionIdentifier")
                                 final String sectionIdentifier,
                                 @PathParam("documentPath")
                                 final String documentPath,
                                 @FormParam("proceedingsIdentifier")
                                 final String proceedingsIdentifier) {
        
        // init() must succeed before getDocument() or getPublication() can be used. A missing
        // section or document returns that exception's own error view.
        try {
            init();
        } catch (ContentSectionNotFoundException ex) {
            return ex.showErrorMessage();
        } catch (DocumentNotFoundException ex) {
            return ex.showErrorMessage();
        }
        
        // The permission check runs before the identifier is even parsed, so a user without edit
        // rights never triggers a lookup.
        if (itemPermissionChecker.canEditItem(getDocument())) {
            final Identifier identifier = identifierParser
                    .parseIdentifier(proceedingsIdentifier);
            
            final Optional<Proceedings> proceedingsResult;
            switch (identifier.getType()) {
                // The lookup is filtered by type. An ID that belongs to a publication of another
                // type gives an empty result, the same as an unknown ID.
                case ID:
                    proceedingsResult = publicationRepo.findByIdAndType(
                            Long.parseLong(identifier.getIdentifier()),
                            Proceedings.class);
                    break;
                case UUID:
                    proceedingsResult = publicationRepo.findByUuidAndType(
                            identifier.getIdentifier(),
                            Proceedings.class);
                    break;
                // Any identifier type other than ID or UUID is handled as not found.
                default:
                    proceedingsResult = Optional.empty();
                    break;
            }

            // A failed lookup re-renders the step rather than redirecting, so the
            // proceedingsNotFound entry reaches the template in this request.
            if (proceedingsResult.isEmpty()) {
                return showProceedingsNotFound(sectionIdentifier,
                                               documentPath,
                                               proceedingsIdentifier);
            } else {
                final Proceedings proceedings = proceedingsResult.get();
                // On success the paper is linked to the found proceedings, and the handler then
                // redirects back to this step.
                proceedingsManager.addPaperToProceedings(getPublication(),
                                                         proceedings);
                
                return buildRedirectPathForStep();
            }
            
        } else {
            return documentUi.showAccessDenied(getContentSection(), 
                                               getDocument(), 
                                               getLabel());
        }
    }
    
    /**
     * Unlinks the paper from its current proceedings. If none is linked, nothing changes and the
     * step is still shown through a redirect.
     */
    @POST
    @Path("/proceedings/remove")
    @AuthorizationRequired
    @Transactional(Transactional.TxType.REQUIRED)
    public String removeProceedings(@PathParam("sectionIdentifier")
                                 final String sectionIdentifier,
                                 @PathParam("documentPath")
                                 final String documentPath) {
        

        try {
            init();
        } catch (ContentSectionNotFoundException ex) {
            return ex.showErrorMessage();
        } catch (DocumentNotFoundException ex) {
            return ex.showErrorMessage();
        }
        
        if (itemPermissionChecker.canEditItem(getDocument())) {                        
            // The null guard keeps removeArticleFromProceedings from being called without a
            // proceedings.
            if (getPublication().getProceedings() != null) {
                proceedingsManager
                        .removeArticleFromProceedings(
                                getPublication(),
                                getPublication().getProceedings());
            }
            return buildRedirectPathForStep();
        } else {
            return documentUi.showAccessDenied(getContentSection(), 
                                               getDocument(), 
                                               getLabel());
        }
    }
    
    /**
     * Saves the year of publication and the page range of the paper.
     */
    @POST
    @Path("/properties")
    @AuthorizationRequired
    @Transactional(Transactional.TxType.REQUIRED)
    public String updateProperties(@PathParam("sectionIdentifier")
                                   final String sectionIdentifier,
                                   @PathParam("documentPath")
                                   final String documentPath,
                                   @FormParam("yearOfPublication")
                                   final String yearOfPublicationParam,
                                   @FormParam("startPage")
                                   final String startPageParam,
                                   @FormParam("endPage")
                                   final String endPageParam) {
        
        try {
            init();
        } catch (ContentSectionNotFoundException ex) {
            return ex.showErrorMessage();
        } catch (DocumentNotFoundException ex) {
            return ex.showErrorMessage();
        }
        
        if (itemPermissionChecker.canEditItem(getDocument())) {
            // The year goes to the superclass overload with the same name but three parameters.
            updateProperties(sectionIdentifier,
                             documentPath, 
                             yearOfPublicationParam);
            
            // A page value is written only when the parameter consists of digits alone. "12" sets
            // page 12, while "", "12a" or "-3" leave the stored value unchanged. Each page is
            // checked on its own, so one invalid value does not block the other.
            if (endPageParam.matches("\\d+")) {
                getPublication().setEndPage(Integer.parseInt(endPageParam));
            }
            if (startPageParam.matches("\\d+")) {
                getPublication().setStartPage(Integer.parseInt(startPageParam));
            }
            
            return buildRedirectPathForStep();
            
        } else {
            // Unlike the other handlers, this denial uses a message from the publications bundle
            // instead of the step label.
            return documentUi
                    .showAccessDenied(getContentSection(),
                                      getDocument(),
                                      messageBundle.getMessage(
                                              "publication.edit.denied"));
        }
    }

    /**
     * Records the identifier that was not found under "proceedingsNotFound" and renders this
     * step's view through showStep.
     */
    private String showProceedingsNotFound(final String sectionIdentifier,
                                           final String documentPath,
                                           final String proceedingsIdentifier) {
        models.put("proceedingsNotFound", proceedingsIdentifier);
        return showStep(sectionIdentifier, documentPath);
    }
    
}
