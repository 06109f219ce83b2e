/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.ui.contentsections.documents;

import java.util.List;
import java.util.Map;

import org.librecms.contentsection.ContentSection;

/**
 * What the host calls on a step that creates a new document of one type in a folder.
 */
public interface CreateStep {

    /**
     * The class name of the document type that this step creates.
     */
    String getDocumentType();

    String getDescription();

    String getBundle();

    /**
     * The view with the form of the step.
     */
    String showCreateStep();

    /**
     * Creates the document from the posted form: a redirect to the new document, or a view that
     * shows the form again.
     */
    String createItem(ContentSection section,
                      String folderPath,
                      Map<String, List<String>> formParams);

}
