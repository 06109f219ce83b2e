package org.valsania.publications.ui.contenttypes;

import org.valsania.publications.PublicationWithPublisher;
import org.valsania.publications.contenttypes.PublicationItem;

/**
 * Base of the create steps of publication types with a publisher.
 *
 * @param <T> the type of the document
 * @param <P> the type of the publication it holds
 */
public abstract class AbstractPublicationWithPublisherItemCreateStep<
        T extends PublicationItem<P>, P extends PublicationWithPublisher>
    extends AbstractPublicationItemCreateStep<T, P> {

}
