/*
 * Lets a publisher be kept as a content section asset by holding a reference to it.
 */
package org.valsania.publications.assets;

import org.librecms.contentsection.Asset;
import org.valsania.publications.Publisher;

/**
 * An asset holding a {@link Publisher}.
 */
public class PublisherAsset extends Asset {

    /**
     * Null until set; the asset stores the reference and no copy of its own.
     */
    private Publisher publisher;

    public Publisher getPublisher() {
        return publisher;
    }

    public void setPublisher(final Publisher publisher) {
        this.publisher = publisher;
    }

}
