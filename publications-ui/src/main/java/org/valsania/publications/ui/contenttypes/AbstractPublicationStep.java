package org.valsania.publications.ui.contenttypes;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.libreccm.l10n.LocalizedString;
import org.librecms.ui.contentsections.ContentSectionNotFoundException;
import org.librecms.ui.contentsections.ItemPermissionChecker;
import org.librecms.ui.contentsections.documents.AbstractMvcAuthoringStep;
import org.librecms.ui.contentsections.documents.DocumentNotFoundException;
import org.librecms.ui.contentsections.documents.DocumentUi;
import org.valsania.publications.Publication;
import org.valsania.publications.PublicationRepository;
import org.valsania.publications.contenttypes.PublicationItem;
import org.valsania.publications.ui.SciPublicationsUiMessageBundle;

/**
 * What the basic and the extended properties steps of the publication types share: the
 * publication of the document, the permission check before every edit and the reading of form
 * values.
 *
 * @param <T> the type of the document
 * @param <P> the type of the publication it holds
 */
public abstract class AbstractPublicationStep<T extends PublicationItem<P>,
                                              P extends Publication>
    extends AbstractMvcAuthoringStep {

    @Inject
    private DocumentUi documentUi;

    @Inject
    private ItemPermissionChecker itemPermissionChecker;

    @Inject
    private PublicationRepository publicationRepo;

    @Inject
    private SciPublicationsUiMessageBundle messageBundle;

    protected abstract String getEditStepUrlFragment();

    protected abstract String getStepTemplatePath();

    protected abstract Class<P> getPublicationClass();

    public P getPublication() {
        return getPublicationClass().cast(((PublicationItem<?>) getDocument()).getPublication());
    }

    public String showStep(final String sectionIdentifier, final String documentPath) {
        return editPublication(this::getStepTemplatePath);
    }

    /**
     * Runs the edit after init and the permission check; their failures give the host's pages.
     */
    protected String editPublication(final Supplier<String> edit) {
        try {
            init();
        } catch (ContentSectionNotFoundException ex) {
            return ex.showErrorMessage();
        } catch (DocumentNotFoundException ex) {
            return ex.showErrorMessage();
        }

        if (itemPermissionChecker.canEditItem(getDocument())) {
            return edit.get();
        } else {
            return documentUi.showAccessDenied(getContentSection(),
                                               getDocument(),
                                               messageBundle.getMessage("publication.edit.denied"));
        }
    }

    /**
     * The text is picked after init, so that it is the text of the request's publication.
     */
    protected String editText(final Function<P, LocalizedString> text,
                              final Consumer<LocalizedString> edit) {
        return editPublication(() -> {
            edit.accept(text.apply(getPublication()));
            publicationRepo.save(getPublication());
            return buildRedirectPathForStep();
        });
    }

    /**
     * The values of a text with the locales as strings, such as "de".
     */
    static Map<String, String> localizedValues(final LocalizedString text) {
        return text
            .getValues()
            .entrySet()
            .stream()
            .collect(Collectors.toMap(entry -> entry.getKey().toString(), Map.Entry::getValue));
    }

    /**
     * The locales, as strings, for which the text has no value yet.
     */
    static List<String> unusedLocales(final LocalizedString text,
                                      final Collection<Locale> locales) {
        return locales
            .stream()
            .filter(locale -> !text.getAvailableLocales().contains(locale))
            .map(Locale::toString)
            .collect(Collectors.toList());
    }

    /**
     * A checkbox sends "on" when ticked and nothing when not; "true" counts as ticked too.
     */
    static boolean isChecked(final String param) {
        return "on".equalsIgnoreCase(param) || "true".equalsIgnoreCase(param);
    }

    /**
     * A number from a form: blank clears it, digits set it, anything else keeps the current
     * value.
     */
    static Integer parseNumber(final String param, final Integer current) {
        if (param == null) {
            return current;
        } else if (param.isBlank()) {
            return null;
        } else if (param.trim().matches("\\d+")) {
            return Integer.valueOf(param.trim());
        } else {
            return current;
        }
    }

}
