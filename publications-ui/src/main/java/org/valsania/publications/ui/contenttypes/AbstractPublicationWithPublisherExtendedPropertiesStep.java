/*
 * Extends the extended properties step with the fields of publications that have a publisher. init
 * runs the base init and then adds the ISBNs, the page and volume counts, the volume and the
 * edition per locale. Its updateProperties takes five more parameters than the base version, so it
 * overloads rather than overrides it, and both versions stay callable. It calls the base
 * setProperties and then saves once, after every field is set. Edition values go through editText
 * in the same way as titles.
 */
package org.valsania.publications.ui.contenttypes;

import java.util.Locale;

import javax.inject.Inject;

import org.libreccm.l10n.GlobalizationHelper;
import org.librecms.ui.contentsections.ContentSectionNotFoundException;
import org.librecms.ui.contentsections.documents.DocumentNotFoundException;
import org.valsania.publications.PublicationRepository;
import org.valsania.publications.PublicationWithPublisher;
import org.valsania.publications.contenttypes.PublicationItem;

/**
 * Base of the extended properties steps of publications with a publisher: adds ISBNs, number of
 * pages, volume, number of volumes and the edition per locale.
 *
 * @param <T> the type of the document
 * @param <P> the type of the publication it holds
 */
public abstract class AbstractPublicationWithPublisherExtendedPropertiesStep<
        T extends PublicationItem<P>, P extends PublicationWithPublisher>
    extends AbstractPublicationExtendedPropertiesStep<T, P> {

    /**
     * The base class's fields are private and not visible here, so the helper, model and
     * repository are injected again.
     */
    @Inject
    private GlobalizationHelper globalizationHelper;

    @Inject
    private PublicationExtendedPropertiesStepModel propertiesStepModel;

    @Inject
    private PublicationRepository publicationRepo;

    @Override
    protected void init()
        throws ContentSectionNotFoundException, DocumentNotFoundException {
        // The base init runs first and sets the language, review, year and series values; the
        // values below are added after them.
        super.init();

        final P publication = getPublication();
        // The ISBNs are copied as stored, with no formatting.
        propertiesStepModel.setIsbn10(publication.getIsbn10());
        propertiesStepModel.setIsbn13(publication.getIsbn13());
        propertiesStepModel.setNumberOfPages(publication.getNumberOfPages());
        propertiesStepModel.setNumberOfVolumes(publication.getNumberOfVolumes());
        propertiesStepModel.setVolume(publication.getVolume());
        propertiesStepModel.setEditionValues(localizedValues(publication.getEdition()));
        // Example: with de and en available and an edition only in de, the form offers en for a
        // new edition.
        propertiesStepModel.setUnusedEditionLocales(
            unusedLocales(publication.getEdition(), globalizationHelper.getAvailableLocales()));
    }

    /**
     * The numbers follow {@link #parseNumber(String, Integer)}.
     */
    public String updateProperties(final String sectionIdentifier,
                                   final String documentPath,
                                   final String languageOfPublicationParam,
                                   final String peerReviewedParam,
                                   final String yearFirstPublishedParam,
                                   final String isbn10,
                                   final String isbn13,
                                   final String numberOfPagesParam,
                                   final String numberOfVolumesParam,
                                   final String volumeParam) {
        // Base and publisher values are all set inside one edit, so a denied user changes none of
        // them, and one save persists them all.
        return editPublication(() -> {
            setProperties(languageOfPublicationParam, peerReviewedParam, yearFirstPublishedParam);
            final P publication = getPublication();
            // The ISBNs are stored as sent, without trimming or checks.
            publication.setIsbn10(isbn10);
            publication.setIsbn13(isbn13);
            // Each number keeps its old value on null or non-digits and is cleared by a blank; "
            // 320 " gives 320.
            publication.setNumberOfPages(parseNumber(
                numberOfPagesParam, publication.getNumberOfPages()));
            publication.setNumberOfVolumes(parseNumber(
                numberOfVolumesParam, publication.getNumberOfVolumes()));
            publication.setVolume(parseNumber(
                volumeParam, publication.getVolume()));
            publicationRepo.save(publication);
            return buildRedirectPathForStep();
        });
    }

    public String addEditionValue(final String sectionIdentifier,
                                  final String documentPath,
                                  final String localeParam,
                                  final String value) {
        // new Locale lowercases the language, so "EN" and "en" address the same edition value.
        return editText(PublicationWithPublisher::getEdition,
                        edition -> edition.putValue(new Locale(localeParam), value));
    }

    public String editEditionValue(final String sectionIdentifier,
                                   final String documentPath,
                                   final String localeParam,
                                   final String value) {
        // Runs the same put as addEditionValue; the two differ only in the form that calls them.
        return editText(PublicationWithPublisher::getEdition,
                        edition -> edition.putValue(new Locale(localeParam), value));
    }

    public String removeEditionValue(final String sectionIdentifier,
                                     final String documentPath,
                                     final String localeParam) {
        // On the next init the removed locale is offered again in the add form.
        return editText(PublicationWithPublisher::getEdition,
                        edition -> edition.removeValue(new Locale(localeParam)));
    }

}
