/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.ui.contentsections.documents;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.mvc.Models;

import org.librecms.contentsection.ContentItem;
import org.librecms.contentsection.ContentSection;

/**
 * The host's pages for a document that can not be found or not be edited.
 */
@RequestScoped
public class DocumentUi {

    @Inject
    private Models models;

    public String showDocumentNotFound(final ContentSection section, final String documentPath) {
        models.put("notFound", String.format("No document %s found in content section %s.",
                                             documentPath,
                                             section.getLabel()));
        return "org/librecms/ui/not-found.xhtml";
    }

    public String showAccessDenied(final ContentSection section,
                                   final ContentItem document,
                                   final String step) {
        models.put("accessDenied", String.format("%s: editing document %s of section %s is denied.",
                                                 step,
                                                 document.getPath(),
                                                 section.getLabel()));
        return "org/librecms/ui/access-denied.xhtml";
    }

}
