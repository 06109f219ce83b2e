/*
 * Adds publisher handling to the generic publication properties step. init copies the current
 * publisher's name and place into the request-scoped step model. setPublisher resolves a publisher
 * asset from a form identifier and links the publication to that asset's publisher, and
 * removePublisher unlinks it. Both edits run inside the superclass's editPublication and return
 * either a redirect back to the step or, when no asset matches, the step template with an error
 * value in the MVC models. Subclasses such as the proceedings step bind these methods to HTTP
 * routes.
 */
package org.valsania.publications.ui.contenttypes;

import java.util.Optional;

import javax.inject.Inject;
import javax.mvc.Models;

import org.libreccm.api.Identifier;
import org.libreccm.api.IdentifierParser;
import org.librecms.contentsection.AssetRepository;
import org.librecms.ui.contentsections.ContentSectionNotFoundException;
import org.librecms.ui.contentsections.documents.DocumentNotFoundException;
import org.valsania.publications.PublicationWithPublisher;
import org.valsania.publications.Publisher;
import org.valsania.publications.PublisherManager;
import org.valsania.publications.assets.PublisherAsset;
import org.valsania.publications.contenttypes.PublicationItem;

/**
 * Base of the basic properties steps of publications with a publisher: adds the publisher, set
 * from a publisher asset. An unknown asset re-shows the step with {@code publisherNotFound}.
 *
 * @param <T> the type of the document
 * @param <P> the type of the publication it holds
 */
public abstract class AbstractPublicationWithPublisherPropertiesStep<
        T extends PublicationItem<P>, P extends PublicationWithPublisher>
    extends AbstractPublicationPropertiesStep<T, P> {

    @Inject
    private AssetRepository assetRepo;

    @Inject
    private IdentifierParser identifierParser;

    @Inject
    private Models models;

    /**
     * Request-scoped, so the publisher values set in init reach only the view rendered for the
     * current request.
     */
    @Inject
    private PublicationPropertiesStepModel propertiesStepModel;

    @Inject
    private PublisherManager publisherManager;

    @Override
    protected void init()
        throws ContentSectionNotFoundException, DocumentNotFoundException {
        // The base initialisation runs before the publisher fields are added.
        super.init();

        // Wrapping the publisher in Optional makes a publication without one put null name and
        // place into the model instead of throwing a NullPointerException.
        final Optional<Publisher> publisher = Optional.ofNullable(
            getPublication().getPublisher());
        propertiesStepModel.setPublisherName(publisher.map(Publisher::getName).orElse(null));
        propertiesStepModel.setPublisherPlace(publisher.map(Publisher::getPlace).orElse(null));
    }

    /**
     * The publisher asset is found by ID, UUID or, for any other identifier, by its path.
     */
    public String setPublisher(final String sectionIdentifier,
                               final String documentPath,
                               final String publisherIdentifier) {
        return editPublication(() -> {
            // The parsed identifier type alone decides which repository lookup is used below.
            final Identifier identifier = identifierParser.parseIdentifier(publisherIdentifier);
            final Optional<PublisherAsset> asset;
            switch (identifier.getType()) {
                case ID:
                    // The identifier text goes through Long.parseLong, which throws
                    // NumberFormatException for non-numeric text; nothing here catches it.
                    asset = assetRepo.findById(Long.parseLong(identifier.getIdentifier()),
                                               PublisherAsset.class);
                    break;
                case UUID:
                    asset = assetRepo.findByUuidAndType(identifier.getIdentifier(),
                                                        PublisherAsset.class);
                    break;
                default:
                    // A path lookup can return an asset of any kind, so filter then cast keep only
                    // a PublisherAsset. A path to some other asset kind is treated as not found.
                    asset = assetRepo
                        .findByPath(identifier.getIdentifier())
                        .filter(PublisherAsset.class::isInstance)
                        .map(PublisherAsset.class::cast);
            }
            // The step template is rendered directly instead of redirecting, so the value put into
            // the models is still present when the view renders. The identifier is stored exactly
            // as the user entered it.
            if (asset.isEmpty()) {
                models.put("publisherNotFound", publisherIdentifier);
                return getStepTemplatePath();
            }
            // The publication is linked to the publisher held by the asset, not to the asset
            // itself.
            publisherManager.addPublicationToPublisher(getPublication(),
                                                       asset.get().getPublisher());
            return buildRedirectPathForStep();
        });
    }

    /**
     * Works through the same editPublication wrapper as setPublisher.
     */
    public String removePublisher(final String sectionIdentifier, final String documentPath) {
        return editPublication(() -> {
            // Without a publisher nothing is removed, but the method still redirects, so a
            // repeated request ends on the same page.
            if (getPublication().getPublisher() != null) {
                publisherManager.removePublicationFromPublisher(
                    getPublication(), getPublication().getPublisher());
            }
            return buildRedirectPathForStep();
        });
    }

}
