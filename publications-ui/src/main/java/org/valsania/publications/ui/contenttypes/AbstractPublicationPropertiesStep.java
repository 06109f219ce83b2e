/*
 * Backs the basic properties step. init copies into the step model the document name, the title
 * and short description per locale together with the locales still free, the authorships and the
 * year. The public methods apply form posts, each through editPublication, which re-runs init and
 * checks edit permission before the change. Text edits pass the getter of the text to editText.
 * Author additions and removals go through PublicationManager. Other changes are saved through the
 * item or publication repository. A failed lookup puts the submitted value into the models and
 * returns the template instead of redirecting.
 */
package org.valsania.publications.ui.contenttypes;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.mvc.Models;

import org.libreccm.api.Identifier;
import org.libreccm.api.IdentifierParser;
import org.libreccm.l10n.GlobalizationHelper;
import org.librecms.assets.Person;
import org.librecms.assets.PersonRepository;
import org.librecms.contentsection.AssetRepository;
import org.librecms.contentsection.ContentItemRepository;
import org.librecms.ui.contentsections.ContentSectionNotFoundException;
import org.librecms.ui.contentsections.documents.DocumentNotFoundException;
import org.valsania.publications.Authorship;
import org.valsania.publications.Publication;
import org.valsania.publications.PublicationManager;
import org.valsania.publications.PublicationRepository;
import org.valsania.publications.contenttypes.PublicationItem;
import org.valsania.publications.ui.AuthorsTableRow;

/**
 * Base of the basic properties steps of all publication types: the name of the document, the
 * title and short description of the publication per locale, its authors and its year of
 * publication. Failures that re-show the step go into the models as {@code nameMissing},
 * {@code authorNotFound} and {@code authorshipNotFound}.
 *
 * @param <T> the type of the document
 * @param <P> the type of the publication it holds
 */
public abstract class AbstractPublicationPropertiesStep<T extends PublicationItem<P>,
                                                        P extends Publication>
    extends AbstractPublicationStep<T, P> {

    /**
     * Used only for author lookups by UUID, restricted to the Person type.
     */
    @Inject
    private AssetRepository assetRepo;

    /**
     * Saves the document itself when its name changes; the publication is saved through its own
     * repository.
     */
    @Inject
    private ContentItemRepository itemRepo;

    @Inject
    private GlobalizationHelper globalizationHelper;

    @Inject
    private IdentifierParser identifierParser;

    @Inject
    private Models models;

    @Inject
    private PersonRepository personRepo;

    /**
     * Adds and removes the authors of the publication.
     */
    @Inject
    private PublicationManager publicationManager;

    @Inject
    private PublicationRepository publicationRepo;

    @Inject
    private PublicationPropertiesStepModel propertiesStepModel;

    @Override
    protected void init()
        throws ContentSectionNotFoundException, DocumentNotFoundException {
        super.init();

        final P publication = getPublication();
        // Read once and used for both texts.
        final List<Locale> locales = globalizationHelper.getAvailableLocales();
        // The name shown is that of the document, not of the publication.
        propertiesStepModel.setName(getDocument().getDisplayName());
        propertiesStepModel.setTitleValues(localizedValues(publication.getTitle()));
        // Example: with de and en available and a title only in en, the form offers de for a new
        // title.
        propertiesStepModel.setUnusedTitleLocales(
            unusedLocales(publication.getTitle(), locales));
        propertiesStepModel.setShortDescriptionValues(
            localizedValues(publication.getShortDescription()));
        propertiesStepModel.setUnusedShortDescriptionLocales(
            unusedLocales(publication.getShortDescription(), locales));
        // buildAuthorsTableRow is static and needs no injected state.
        propertiesStepModel.setAuthors(publication
            .getAuthorships()
            .stream()
            .map(AbstractPublicationPropertiesStep::buildAuthorsTableRow)
            .collect(Collectors.toList()));
        propertiesStepModel.setYearOfPublication(publication.getYearOfPublication());
    }

    /**
     * An empty name changes nothing and re-shows the step with {@code nameMissing}.
     */
    public String updateName(final String sectionIdentifier,
                             final String documentPath,
                             final String name) {
        return editPublication(() -> {
            // A name made only of spaces counts as empty; any other name is stored trimmed.
            if (name.isBlank()) {
                models.put("nameMissing", true);
                return getStepTemplatePath();
            }
            getDocument().setDisplayName(name.trim());
            itemRepo.save(getDocument());
            return buildRedirectPathForStep();
        });
    }

    public String addTitle(final String sectionIdentifier,
                           final String documentPath,
                           final String localeParam,
                           final String value) {
        // new Locale lowercases the language, so "DE" and "de" address the same value.
        return editText(Publication::getTitle,
                        text -> text.putValue(new Locale(localeParam), value));
    }

    public String editTitle(final String sectionIdentifier,
                            final String documentPath,
                            final String localeParam,
                            final String value) {
        // Runs the same put as addTitle; the two differ only in the form that calls them.
        return editText(Publication::getTitle,
                        text -> text.putValue(new Locale(localeParam), value));
    }

    public String removeTitle(final String sectionIdentifier,
                              final String documentPath,
                              final String localeParam) {
        // Removes only this locale's value; on the next init that locale appears among the unused
        // ones again.
        return editText(Publication::getTitle,
                        text -> text.removeValue(new Locale(localeParam)));
    }

    public String addShortDescription(final String sectionIdentifier,
                                      final String documentPath,
                                      final String localeParam,
                                      final String value) {
        // Same pattern as the title methods, applied to the short description.
        return editText(Publication::getShortDescription,
                        text -> text.putValue(new Locale(localeParam), value));
    }

    public String editShortDescription(final String sectionIdentifier,
                                       final String documentPath,
                                       final String localeParam,
                                       final String value) {
        return editText(Publication::getShortDescription,
                        text -> text.putValue(new Locale(localeParam), value));
    }

    public String removeShortDescription(final String sectionIdentifier,
                                         final String documentPath,
                                         final String localeParam) {
        // On the next init the removed locale is offered again for a new short description.
        return editText(Publication::getShortDescription,
                        text -> text.removeValue(new Locale(localeParam)));
    }

    /**
     * The author is found by ID, UUID or, for any other identifier, as the first person with
     * that surname.
     */
    public String addAuthor(final String sectionIdentifier,
                            final String documentPath,
                            final String authorIdentifier,
                            final String editorParam) {
        return editPublication(() -> {
            final Identifier identifier = identifierParser.parseIdentifier(authorIdentifier);
            final Optional<Person> author;
            // Unlike the series lookup, any identifier that is neither an ID nor a UUID is treated
            // as a surname.
            switch (identifier.getType()) {
                case ID:
                    author = personRepo.findById(Long.parseLong(identifier.getIdentifier()));
                    break;
                case UUID:
                    author = assetRepo.findByUuidAndType(identifier.getIdentifier(),
                                                         Person.class);
                    break;
                default:
                    // If several persons share the surname, the first in the repository's list is
                    // taken; if none match, the result is empty.
                    author = personRepo
                        .findBySurname(identifier.getIdentifier())
                        .stream()
                        .findFirst();
            }
            if (author.isEmpty()) {
                models.put("authorNotFound", authorIdentifier);
                return getStepTemplatePath();
            }
            // No repository save follows the manager call; editor is true only for "on" or "true".
            publicationManager.addAuthor(author.get(), getPublication(), isChecked(editorParam));
            return buildRedirectPathForStep();
        });
    }

    public String editAuthorship(final String sectionIdentifier,
                                 final String documentPath,
                                 final String authorshipUuid,
                                 final String editorParam) {
        // Only the editor flag changes; the author stays the same.
        return editAuthorship(authorshipUuid, authorship -> {
            authorship.setEditor(isChecked(editorParam));
            // The save runs inside the consumer because the shared lookup does not save.
            publicationRepo.save(getPublication());
        });
    }

    public String removeAuthorship(final String sectionIdentifier,
                                   final String documentPath,
                                   final String authorshipUuid) {
        // The manager receives the author of the authorship, not the authorship itself, together
        // with the publication.
        return editAuthorship(
            authorshipUuid,
            authorship -> publicationManager.removeAuthor(authorship.getAuthor(),
                                                          getPublication()));
    }

    /**
     * A blank year clears the year of publication; a value that is not a number is ignored.
     */
    public String updateProperties(final String sectionIdentifier,
                                   final String documentPath,
                                   final String yearOfPublicationParam) {
        return editPublication(() -> {
            // Example: "2021" sets 2021, blank clears the year, and "2021a" keeps the old year.
            getPublication().setYearOfPublication(parseNumber(
                yearOfPublicationParam, getPublication().getYearOfPublication()));
            publicationRepo.save(getPublication());
            return buildRedirectPathForStep();
        });
    }

    /**
     * Shared lookup for edit and remove: it finds the authorship by UUID on the current
     * publication, applies the change and redirects; saving is left to the change.
     */
    private String editAuthorship(final String authorshipUuid,
                                  final Consumer<Authorship> edit) {
        return editPublication(() -> {
            final Optional<Authorship> authorship = getPublication()
                .getAuthorships()
                .stream()
                .filter(current -> current.getUuid().equals(authorshipUuid))
                .findAny();
            if (authorship.isEmpty()) {
                models.put("authorshipNotFound", authorshipUuid);
                return getStepTemplatePath();
            }
            edit.accept(authorship.get());
            return buildRedirectPathForStep();
        });
    }

    private static AuthorsTableRow buildAuthorsTableRow(final Authorship authorship) {
        final AuthorsTableRow row = new AuthorsTableRow();
        // Shown as the surname, a comma and then the given name.
        row.setAuthorName(String.format("%s, %s",
                                        authorship.getAuthor().getPersonName().getSurname(),
                                        authorship.getAuthor().getPersonName().getGivenName()));
        // The row carries both the ID and the UUID; the edit and remove actions look authorships
        // up by UUID.
        row.setAuthorshipId(authorship.getAuthorshipId());
        row.setAuthorshipUuid(authorship.getUuid());
        row.setEditor(authorship.isEditor());
        return row;
    }

}
