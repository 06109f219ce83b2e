/*
 * Creates and removes authorships on a publication, then saves the publication. Because the bean
 * is application-scoped, one counter numbers the authorships of the whole application.
 */
package org.valsania.publications;

import java.util.concurrent.atomic.AtomicLong;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.librecms.assets.Person;

/**
 * Adds authors to publications and removes them.
 */
@ApplicationScoped
public class PublicationManager {

    /**
     * Starts at 0, and incrementAndGet hands out 1, 2, 3 and so on, never the same value twice,
     * even under concurrent calls.
     */
    private final AtomicLong lastAuthorshipId = new AtomicLong();

    @Inject
    private PublicationRepository publicationRepo;

    public void addAuthor(final Person author,
                          final Publication publication,
                          final boolean editor) {
        // No check for an existing authorship, so adding the same person twice yields two
        // authorships with different IDs.
        publication
            .getAuthorships()
            .add(new Authorship(lastAuthorshipId.incrementAndGet(), author, editor));
        publicationRepo.save(publication);
    }

    /**
     * Removes every authorship of this person from the publication.
     */
    public void removeAuthor(final Person author, final Publication publication) {
        // Authors are compared by reference, so a different Person object with the same name is
        // not removed; the publication is saved even when nothing matched.
        publication.getAuthorships().removeIf(authorship -> authorship.getAuthor() == author);
        publicationRepo.save(publication);
    }

}
