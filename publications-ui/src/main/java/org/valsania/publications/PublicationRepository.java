/*
 * Keeps publications in a concurrent map keyed by ID and numbers new ones with an atomic counter.
 * Lookups by ID or UUID return empty when nothing matches or when the stored object is not of the
 * requested type.
 */
package org.valsania.publications;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.enterprise.context.ApplicationScoped;

/**
 * Stores the publications in memory.
 */
@ApplicationScoped
public class PublicationRepository {

    /**
     * IDs start at 1 because 0 marks an unsaved publication.
     */
    private final AtomicLong lastId = new AtomicLong();

    private final Map<Long, Publication> publications = new ConcurrentHashMap<>();

    /**
     * Stores the publication; a new one gets its ID here.
     */
    public void save(final Publication publication) {
        // A publication that already has an ID keeps it, so saving it again replaces its entry
        // rather than adding a copy.
        if (publication.getPublicationId() == 0) {
            publication.setPublicationId(lastId.incrementAndGet());
        }
        publications.put(publication.getPublicationId(), publication);
    }

    public <T extends Publication> Optional<T> findByIdAndType(final long publicationId,
                                                               final Class<T> type) {
        // Empty if the ID is unknown or of another type; for example, asking for a Monograph with
        // a Talk's ID gives empty.
        return Optional
            .ofNullable(publications.get(publicationId))
            .filter(type::isInstance)
            .map(type::cast);
    }

    public <T extends Publication> Optional<T> findByUuidAndType(final String uuid,
                                                                 final Class<T> type) {
        // Scans every stored publication; findAny returns whichever match the stream yields first.
        return publications
            .values()
            .stream()
            .filter(type::isInstance)
            .filter(publication -> publication.getUuid().equals(uuid))
            .map(type::cast)
            .findAny();
    }

}
