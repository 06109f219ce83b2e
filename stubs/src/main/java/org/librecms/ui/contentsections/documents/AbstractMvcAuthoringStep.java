/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.ui.contentsections.documents;

import javax.inject.Inject;
import javax.mvc.Models;
import javax.ws.rs.Path;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

import org.libreccm.l10n.GlobalizationHelper;
import org.librecms.contentsection.ContentItem;
import org.librecms.contentsection.ContentItemRepository;
import org.librecms.contentsection.ContentSection;
import org.librecms.ui.contentsections.ContentSectionNotFoundException;
import org.librecms.ui.contentsections.ContentSectionsUi;

/**
 * Base of the authoring steps: finds the content section and the document named by the current
 * request and builds the paths back to the step. The view gets the step's path as
 * {@code stepPath}.
 */
public abstract class AbstractMvcAuthoringStep implements MvcAuthoringStep {

    @Context
    private UriInfo uriInfo;

    @Inject
    private ContentItemRepository itemRepo;

    @Inject
    private ContentSectionsUi sectionsUi;

    @Inject
    private DocumentUi documentUi;

    @Inject
    private GlobalizationHelper globalizationHelper;

    @Inject
    private Models models;

    private ContentSection contentSection;

    private ContentItem document;

    /**
     * A document that is not of the step's supported type counts as not found.
     */
    protected void init()
        throws ContentSectionNotFoundException, DocumentNotFoundException {

        final String sectionIdentifier = uriInfo
            .getPathParameters()
            .getFirst("sectionIdentifier");
        final String documentPath = uriInfo.getPathParameters().getFirst("documentPath");

        contentSection = sectionsUi
            .findContentSection(sectionIdentifier)
            .orElseThrow(() -> new ContentSectionNotFoundException(
            sectionsUi.showContentSectionNotFound(sectionIdentifier),
            String.format("No content section %s found.", sectionIdentifier)));
        document = itemRepo
            .findByPath(contentSection, documentPath)
            .filter(getStepDef().supportedDocumentType()::isInstance)
            .orElseThrow(() -> new DocumentNotFoundException(
            documentUi.showDocumentNotFound(contentSection, documentPath),
            String.format("No document %s found in content section %s.",
                          documentPath,
                          contentSection.getLabel())));
        models.put("stepPath", getStepPath());
    }

    public ContentSection getContentSection() {
        return contentSection;
    }

    public ContentItem getDocument() {
        return document;
    }

    public String getLabel() {
        return globalizationHelper
            .getLocalizedTextsUtil(getStepDef().bundle())
            .getText(getStepDef().labelKey());
    }

    /**
     * The path of the step for the document's current path, relative to the JAX-RS application.
     */
    private String getStepPath() {
        return getStepClass()
            .getAnnotation(Path.class)
            .value()
            .replace("{sectionIdentifier}", contentSection.getLabel())
            .replaceAll("\\{documentPath[^}]*\\}", document.getPath());
    }

    public String buildRedirectPathForStep() {
        return "redirect:" + getStepPath();
    }

    private MvcAuthoringStepDef getStepDef() {
        return getStepClass().getAnnotation(MvcAuthoringStepDef.class);
    }

}
