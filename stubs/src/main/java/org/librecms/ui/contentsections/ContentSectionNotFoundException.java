/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.ui.contentsections;

/**
 * No content section for the identifier in the URL; carries the view that says so.
 */
public class ContentSectionNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String errorMessageView;

    public ContentSectionNotFoundException(final String errorMessageView, final String message) {
        super(message);
        this.errorMessageView = errorMessageView;
    }

    public String showErrorMessage() {
        return errorMessageView;
    }

}
