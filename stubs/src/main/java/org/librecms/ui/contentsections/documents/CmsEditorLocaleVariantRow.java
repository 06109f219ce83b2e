/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.ui.contentsections.documents;

/**
 * One locale variant of a text in an editor: its locale and its number of words.
 */
public class CmsEditorLocaleVariantRow {

    private String locale;

    private long wordCount;

    public String getLocale() {
        return locale;
    }

    public void setLocale(final String locale) {
        this.locale = locale;
    }

    public long getWordCount() {
        return wordCount;
    }

    public void setWordCount(final long wordCount) {
        this.wordCount = wordCount;
    }

}
