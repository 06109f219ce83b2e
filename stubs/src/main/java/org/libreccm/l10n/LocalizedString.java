/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.libreccm.l10n;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A text with one value per locale.
 */
public class LocalizedString {

    private final Map<Locale, String> values = new LinkedHashMap<>();

    public String getValue(final Locale locale) {
        return values.get(locale);
    }

    public void putValue(final Locale locale, final String value) {
        values.put(locale, value);
    }

    public void removeValue(final Locale locale) {
        values.remove(locale);
    }

    public Map<Locale, String> getValues() {
        return Collections.unmodifiableMap(values);
    }

    public Set<Locale> getAvailableLocales() {
        return Collections.unmodifiableSet(values.keySet());
    }

}
