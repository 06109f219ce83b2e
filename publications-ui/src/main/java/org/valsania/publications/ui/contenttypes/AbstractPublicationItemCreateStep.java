package org.valsania.publications.ui.contenttypes;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;
import javax.mvc.Models;

import org.librecms.contentsection.ContentItemRepository;
import org.librecms.contentsection.ContentSection;
import org.librecms.ui.contentsections.documents.CreateStep;
import org.valsania.publications.Publication;
import org.valsania.publications.PublicationRepository;
import org.valsania.publications.contenttypes.PublicationItem;
import org.valsania.publications.ui.SciPublicationsUiMessageBundle;

/**
 * Base of the create steps of the publication types: creates the document with a new
 * publication, named and titled as the form says ({@code name}, {@code locale}, {@code title}),
 * and opens it in the step named by {@link #getEditStepName()}. A form without a name is shown
 * again with {@code nameMissing}.
 *
 * @param <T> the type of the document
 * @param <P> the type of the publication it holds
 */
public abstract class AbstractPublicationItemCreateStep<T extends PublicationItem<P>,
                                                        P extends Publication>
    implements CreateStep {

    @Inject
    private ContentItemRepository itemRepo;

    @Inject
    private Models models;

    @Inject
    private PublicationRepository publicationRepo;

    @Override
    public String getBundle() {
        return SciPublicationsUiMessageBundle.BUNDLE;
    }

    public abstract Class<T> getPublicationItemClass();

    public abstract P createPublication();

    public abstract String getEditStepName();

    @Override
    public String createItem(final ContentSection section,
                             final String folderPath,
                             final Map<String, List<String>> formParams) {
        final String name = formValue(formParams, "name");
        if (name.isBlank()) {
            models.put("nameMissing", true);
            return showCreateStep();
        }

        final P publication = createPublication();
        publication
            .getTitle()
            .putValue(new Locale(formValue(formParams, "locale")), formValue(formParams, "title"));
        publicationRepo.save(publication);

        final T item;
        try {
            item = getPublicationItemClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(String.format(
                "%s can not be created.", getPublicationItemClass().getName()), ex);
        }
        item.setPublication(publication);
        item.setDisplayName(name.trim());
        item.setContentSection(section);
        item.setFolderPath(folderPath);
        itemRepo.save(item);

        return String.format("redirect:/%s/documents/%s/@%s",
                             section.getLabel(),
                             item.getPath(),
                             getEditStepName());
    }

    private static String formValue(final Map<String, List<String>> formParams,
                                    final String name) {
        return Optional
            .ofNullable(formParams.get(name))
            .flatMap(values -> values.stream().findFirst())
            .orElse("");
    }

}
