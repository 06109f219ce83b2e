/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.ui.contentsections.documents;

/**
 * No document of the step's type at the path in the URL; carries the view that says so.
 */
public class DocumentNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String errorMessageView;

    public DocumentNotFoundException(final String errorMessageView, final String message) {
        super(message);
        this.errorMessageView = errorMessageView;
    }

    public String showErrorMessage() {
        return errorMessageView;
    }

}
