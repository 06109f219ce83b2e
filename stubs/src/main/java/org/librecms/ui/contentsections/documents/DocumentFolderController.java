/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.ui.contentsections.documents;

import java.util.function.BiFunction;
import java.util.stream.StreamSupport;

import javax.enterprise.context.RequestScoped;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.mvc.Controller;
import javax.mvc.Models;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

import org.libreccm.l10n.GlobalizationHelper;
import org.librecms.contentsection.ContentSection;
import org.librecms.ui.contentsections.ContentSectionsUi;

/**
 * Shows the create step for a document type in a folder and hands the posted form to it. The
 * view gets the step as {@code createStep} and the host's locales as {@code availableLocales}.
 */
@RequestScoped
@Controller
@Path("/{sectionIdentifier}/documentfolders/{folderPath:(.+)?}/@create/{documentType}")
public class DocumentFolderController {

    @Inject
    @Any
    private Instance<CreateStep> createSteps;

    @Inject
    private ContentSectionsUi sectionsUi;

    @Inject
    private GlobalizationHelper globalizationHelper;

    @Inject
    private Models models;

    @GET
    @Path("/")
    public String showCreateStep(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("documentType") final String documentType) {

        return withCreateStep(sectionIdentifier,
                              documentType,
                              (section, step) -> step.showCreateStep());
    }

    @POST
    @Path("/")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public String createItem(
        @PathParam("sectionIdentifier") final String sectionIdentifier,
        @PathParam("folderPath") final String folderPath,
        @PathParam("documentType") final String documentType,
        final MultivaluedMap<String, String> formParams) {

        return withCreateStep(sectionIdentifier,
                              documentType,
                              (section, step) -> step.createItem(section,
                                                                 folderPath,
                                                                 formParams));
    }

    private String withCreateStep(final String sectionIdentifier,
                                  final String documentType,
                                  final BiFunction<ContentSection, CreateStep, String> action) {
        final ContentSection section = sectionsUi
            .findContentSection(sectionIdentifier)
            .orElse(null);
        if (section == null) {
            return sectionsUi.showContentSectionNotFound(sectionIdentifier);
        }
        return StreamSupport
            .stream(createSteps.spliterator(), false)
            .filter(step -> step.getDocumentType().equals(documentType))
            .findAny()
            .map(step -> {
                models.put("createStep", step);
                models.put("availableLocales", globalizationHelper.getAvailableLocales());
                return action.apply(section, step);
            })
            .orElseGet(() -> {
                models.put("notFound",
                           String.format("No create step for document type %s.", documentType));
                return "org/librecms/ui/not-found.xhtml";
            });
    }

}
