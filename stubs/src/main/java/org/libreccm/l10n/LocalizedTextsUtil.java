/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.libreccm.l10n;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Texts of one resource bundle in one locale.
 */
public class LocalizedTextsUtil {

    private final ResourceBundle bundle;

    LocalizedTextsUtil(final String bundleName, final Locale locale) {
        bundle = ResourceBundle.getBundle(bundleName, locale);
    }

    public ResourceBundle getBundle() {
        return bundle;
    }

    public String getText(final String key) {
        return bundle.getString(key);
    }

}
