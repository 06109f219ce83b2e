/*
 * Loads the extended properties of the document's publication into the step model in init, and
 * writes form posts back to the publication. Every public action runs through editPublication,
 * which re-runs init for the request's document and checks edit permission before the lambda runs.
 * A successful edit saves the publication and redirects to the step. A failed lookup instead puts
 * the submitted identifier into the models and returns the step template, so the page is shown
 * again. Series entries are addressed by the UUID of their VolumeInSeries, not by the UUID of the
 * series.
 */
package org.valsania.publications.ui.contenttypes;

import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.mvc.Models;

import org.libreccm.api.Identifier;
import org.libreccm.api.IdentifierParser;
import org.libreccm.l10n.GlobalizationHelper;
import org.librecms.ui.contentsections.ContentSectionNotFoundException;
import org.librecms.ui.contentsections.documents.DocumentNotFoundException;
import org.valsania.publications.Publication;
import org.valsania.publications.PublicationRepository;
import org.valsania.publications.Series;
import org.valsania.publications.SeriesRepository;
import org.valsania.publications.VolumeInSeries;
import org.valsania.publications.contenttypes.PublicationItem;

/**
 * Base of the extended properties steps of all publication types: language of publication,
 * peer review, year first published and the series the publication is in. Failures that re-show
 * the step go into the models as {@code seriesNotFound} and {@code volumeInSeriesNotFound}.
 *
 * @param <T> the type of the document
 * @param <P> the type of the publication it holds
 */
public abstract class AbstractPublicationExtendedPropertiesStep<T extends PublicationItem<P>,
                                                                P extends Publication>
    extends AbstractPublicationStep<T, P> {

    /**
     * Turns each series title, a localized string, into the single value shown in a row.
     */
    @Inject
    private GlobalizationHelper globalizationHelper;

    /**
     * Tells ID and UUID identifiers apart in addSeries.
     */
    @Inject
    private IdentifierParser identifierParser;

    @Inject
    private Models models;

    /**
     * Filled by init for the template; the publisher step injects the same model type to add its
     * own values.
     */
    @Inject
    private PublicationExtendedPropertiesStepModel propertiesStepModel;

    @Inject
    private PublicationRepository publicationRepo;

    @Inject
    private SeriesRepository seriesRepo;

    /**
     * Each action here runs this first through editPublication, so the model reflects the
     * publication before the edit is applied.
     */
    @Override
    protected void init()
        throws ContentSectionNotFoundException, DocumentNotFoundException {
        super.init();

        final P publication = getPublication();
        // A missing language becomes null rather than the text "null"; a locale with language de
        // and country AT shows as "de_AT".
        propertiesStepModel.setLanguageOfPublication(Optional
            .ofNullable(publication.getLanguageOfPublication())
            .map(Locale::toString)
            .orElse(null));
        propertiesStepModel.setPeerReviewed(publication.isPeerReviewed());
        propertiesStepModel.setYearFirstPublished(publication.getYearFirstPublished());
        // One row per VolumeInSeries, in the order the publication's collection yields them.
        propertiesStepModel.setSeries(publication
            .getSeries()
            .stream()
            .map(this::buildVolumeInSeriesRow)
            .collect(Collectors.toList()));
    }

    /**
     * A blank language clears it; the years follow
     * {@link #parseNumber(String, Integer)}.
     */
    public String updateProperties(final String sectionIdentifier,
                                   final String documentPath,
                                   final String languageOfPublicationParam,
                                   final String peerReviewedParam,
                                   final String yearFirstPublishedParam) {
        // The values are applied inside the lambda, after the permission check, so a denied user
        // changes nothing.
        return editPublication(() -> {
            setProperties(languageOfPublicationParam, peerReviewedParam, yearFirstPublishedParam);
            // setProperties does not save, so this save is what persists the three values.
            publicationRepo.save(getPublication());
            return buildRedirectPathForStep();
        });
    }

    /**
     * Sets language, peer review and year first published on the publication, without saving.
     */
    protected void setProperties(final String languageOfPublicationParam,
                                 final String peerReviewedParam,
                                 final String yearFirstPublishedParam) {
        final P publication = getPublication();
        // The value is trimmed first, so " de " gives the locale de; null or blank stores no
        // language.
        publication.setLanguageOfPublication(Optional
            .ofNullable(languageOfPublicationParam)
            .filter(param -> !param.isBlank())
            .map(param -> new Locale(param.trim()))
            .orElse(null));
        // An unticked box sends no value, so null counts as false and clears peer review.
        publication.setPeerReviewed(
            isChecked(peerReviewedParam));
        // Example: " 1998 " gives 1998, "" clears the year, and "n/a" keeps the old year.
        publication.setYearFirstPublished(parseNumber(
            yearFirstPublishedParam, publication.getYearFirstPublished()));
    }

    /**
     * The series is found by its ID or UUID.
     */
    public String addSeries(final String sectionIdentifier,
                            final String documentPath,
                            final String seriesIdentifier,
                            final String volumeOfSeries) {
        return editPublication(() -> {
            final Identifier identifier = identifierParser.parseIdentifier(seriesIdentifier);
            final Optional<Series> series;
            // Identifier types other than ID and UUID find no series and lead to the not-found
            // page.
            switch (identifier.getType()) {
                case ID:
                    series = seriesRepo.findById(Long.parseLong(identifier.getIdentifier()));
                    break;
                case UUID:
                    series = seriesRepo.findByUuid(identifier.getIdentifier());
                    break;
                default:
                    series = Optional.empty();
            }
            if (series.isEmpty()) {
                // The raw identifier, not the parsed one, goes into the model, so the form can
                // show what was entered.
                models.put("seriesNotFound", seriesIdentifier);
                return getStepTemplatePath();
            }
            // The volume text is stored as sent, without trimming or checks.
            getPublication().getSeries().add(new VolumeInSeries(series.get(), volumeOfSeries));
            publicationRepo.save(getPublication());
            return buildRedirectPathForStep();
        });
    }

    public String editVolumeInSeries(final String sectionIdentifier,
                                     final String documentPath,
                                     final String volumeInSeriesUuid,
                                     final String volumeOfSeries) {
        // Only the volume text changes; the entry keeps pointing to the same series.
        return editVolumeInSeries(volumeInSeriesUuid,
                                  volume -> volume.setVolumeOfSeries(volumeOfSeries));
    }

    public String removeVolumeInSeries(final String sectionIdentifier,
                                       final String documentPath,
                                       final String volumeInSeriesUuid) {
        // The entry is removed after the lookup stream has finished, so the collection is not
        // changed while it is being streamed.
        return editVolumeInSeries(volumeInSeriesUuid,
                                  volume -> getPublication().getSeries().remove(volume));
    }

    /**
     * Shared lookup for edit and remove: it finds the entry by its own UUID among the
     * publication's entries, applies the change and then saves the publication.
     */
    private String editVolumeInSeries(final String volumeInSeriesUuid,
                                      final Consumer<VolumeInSeries> edit) {
        return editPublication(() -> {
            final Optional<VolumeInSeries> volume = getPublication()
                .getSeries()
                .stream()
                .filter(current -> current.getUuid().equals(volumeInSeriesUuid))
                .findAny();
            if (volume.isEmpty()) {
                models.put("volumeInSeriesNotFound", volumeInSeriesUuid);
                return getStepTemplatePath();
            }
            edit.accept(volume.get());
            publicationRepo.save(getPublication());
            return buildRedirectPathForStep();
        });
    }

    /**
     * Both UUIDs are copied, so the template can address the entry for edit and remove and can
     * also refer to the series.
     */
    private VolumeInSeriesRow buildVolumeInSeriesRow(final VolumeInSeries volume) {
        final VolumeInSeriesRow row = new VolumeInSeriesRow();
        row.setVolumeInSeriesUuid(volume.getUuid());
        row.setSeriesUuid(volume.getSeries().getUuid());
        row.setSeriesTitle(globalizationHelper.getValueFromLocalizedString(
            volume.getSeries().getTitle()));
        row.setVolumeInSeries(volume.getVolumeOfSeries());
        return row;
    }

}
