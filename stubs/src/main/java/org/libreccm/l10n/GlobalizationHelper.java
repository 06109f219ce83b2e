/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.libreccm.l10n;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

/**
 * The locales the host offers (setting {@code ccm.locales}, default "en,de") and the one negotiated
 * with the browser of the current request.
 */
@RequestScoped
public class GlobalizationHelper {

    @Inject
    private HttpServletRequest request;

    public List<Locale> getAvailableLocales() {
        return Arrays
            .stream(System.getProperty("ccm.locales", "en,de").split(","))
            .map(String::trim)
            .map(Locale::new)
            .collect(Collectors.toList());
    }

    /**
     * The first locale of the request's Accept-Language header that the host offers, else the
     * first one the host offers.
     */
    public Locale getNegotiatedLocale() {
        final List<Locale> available = getAvailableLocales();
        return Collections
            .list(request.getLocales())
            .stream()
            .map(locale -> new Locale(locale.getLanguage()))
            .filter(available::contains)
            .findFirst()
            .orElse(available.get(0));
    }

    /**
     * The value for the negotiated locale, else any value the text has.
     */
    public String getValueFromLocalizedString(final LocalizedString text) {
        return Optional
            .ofNullable(text.getValue(getNegotiatedLocale()))
            .orElseGet(() -> text.getValues().values().stream().findFirst().orElse(null));
    }

    public LocalizedTextsUtil getLocalizedTextsUtil(final String bundle) {
        return new LocalizedTextsUtil(bundle, getNegotiatedLocale());
    }

}
