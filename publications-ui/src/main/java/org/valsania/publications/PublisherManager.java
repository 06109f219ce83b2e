/*
 * Sets or clears the publisher of a publication and saves the publication each time the link
 * changes.
 */
package org.valsania.publications;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

/**
 * Links publications to their publisher and unlinks them.
 */
@ApplicationScoped
public class PublisherManager {

    @Inject
    private PublicationRepository publicationRepo;

    public void addPublicationToPublisher(final PublicationWithPublisher publication,
                                          final Publisher publisher) {
        // Any existing publisher is replaced without a check.
        publication.setPublisher(publisher);
        publicationRepo.save(publication);
    }

    /**
     * Unlinks the publication only if this is its publisher.
     */
    public void removePublicationFromPublisher(final PublicationWithPublisher publication,
                                               final Publisher publisher) {
        // The comparison is by reference, so nothing changes and nothing is saved unless this
        // exact Publisher object is the linked one.
        if (publication.getPublisher() == publisher) {
            publication.setPublisher(null);
            publicationRepo.save(publication);
        }
    }

}
