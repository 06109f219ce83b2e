/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.contentsection;

/**
 * A content section, identified by its label in URLs.
 */
public class ContentSection {

    private final String label;

    public ContentSection(final String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
