/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.contentsection;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import javax.enterprise.context.ApplicationScoped;

/**
 * The content sections, in memory.
 */
@ApplicationScoped
public class ContentSectionRepository {

    private final Map<String, ContentSection> sections = new ConcurrentHashMap<>();

    public void save(final ContentSection section) {
        sections.put(section.getLabel(), section);
    }

    public Optional<ContentSection> findByLabel(final String label) {
        return Optional.ofNullable(sections.get(label));
    }

    /**
     * Joins a folder path and a name, without leading or trailing slashes.
     */
    static String joinPath(final String folderPath, final String name) {
        return normalizePath(normalizePath(folderPath) + "/" + name);
    }

    static String normalizePath(final String path) {
        return path == null ? "" : path.replaceAll("^/+|/+$", "");
    }

}
