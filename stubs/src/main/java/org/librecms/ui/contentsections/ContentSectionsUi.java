/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.ui.contentsections;

import java.util.Optional;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.mvc.Models;

import org.librecms.contentsection.ContentSection;
import org.librecms.contentsection.ContentSectionRepository;

/**
 * Finds the content section named in a URL and shows the page for an unknown one.
 */
@RequestScoped
public class ContentSectionsUi {

    @Inject
    private ContentSectionRepository sectionRepo;

    @Inject
    private Models models;

    public Optional<ContentSection> findContentSection(final String identifier) {
        return sectionRepo.findByLabel(identifier);
    }

    public String showContentSectionNotFound(final String identifier) {
        models.put("notFound", String.format("No content section %s found.", identifier));
        return "org/librecms/ui/not-found.xhtml";
    }

}
