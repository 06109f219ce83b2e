/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.contentsection;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.enterprise.context.ApplicationScoped;

/**
 * The documents of all content sections, in memory.
 */
@ApplicationScoped
public class ContentItemRepository {

    private final AtomicLong lastId = new AtomicLong();

    private final Map<Long, ContentItem> items = new ConcurrentHashMap<>();

    /**
     * Stores the item; a new one gets its ID here.
     */
    public void save(final ContentItem item) {
        if (item.getObjectId() == 0) {
            item.setObjectId(lastId.incrementAndGet());
        }
        items.put(item.getObjectId(), item);
    }

    public Optional<ContentItem> findByPath(final ContentSection section, final String path) {
        final String normalized = ContentSectionRepository.normalizePath(path);
        return items
            .values()
            .stream()
            .filter(item -> item.getContentSection() == section)
            .filter(item -> item.getPath().equals(normalized))
            .findAny();
    }

}
