package org.valsania.publications.contenttypes;

import org.librecms.contentsection.ContentItem;
import org.valsania.publications.Publication;

/**
 * The document that holds one publication.
 *
 * @param <P> the type of the publication
 */
public class PublicationItem<P extends Publication> extends ContentItem {

    private P publication;

    public P getPublication() {
        return publication;
    }

    public void setPublication(final P publication) {
        this.publication = publication;
    }

}
