/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.libreccm.ui;

import java.util.AbstractMap;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.libreccm.l10n.GlobalizationHelper;

/**
 * The texts of a resource bundle in the negotiated locale, as a map so that views can write
 * {@code #{Bean['key']}}.
 */
public abstract class AbstractMessagesBean extends AbstractMap<String, String> {

    @Inject
    private GlobalizationHelper globalizationHelper;

    protected abstract String getMessageBundle();

    public String getMessage(final String key) {
        return getBundle().getString(key);
    }

    @Override
    public String get(final Object key) {
        return getMessage((String) key);
    }

    @Override
    public Set<Entry<String, String>> entrySet() {
        final ResourceBundle bundle = getBundle();
        return bundle
            .keySet()
            .stream()
            .map(key -> new SimpleImmutableEntry<>(key, bundle.getString(key)))
            .collect(Collectors.toSet());
    }

    private ResourceBundle getBundle() {
        return globalizationHelper.getLocalizedTextsUtil(getMessageBundle()).getBundle();
    }

}
