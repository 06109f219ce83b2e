/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.ui.contentsections.assets;

import java.util.Locale;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.mvc.Models;
import javax.ws.rs.Path;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

import org.libreccm.l10n.GlobalizationHelper;
import org.libreccm.l10n.LocalizedString;
import org.librecms.contentsection.Asset;
import org.librecms.contentsection.AssetRepository;
import org.librecms.contentsection.ContentSection;
import org.librecms.ui.contentsections.AssetPermissionsChecker;
import org.librecms.ui.contentsections.ContentSectionNotFoundException;
import org.librecms.ui.contentsections.ContentSectionsUi;

/**
 * Base of the asset edit steps: finds the content section and the asset named by the current
 * request, edits the asset's title and builds the paths back to the step. The view gets the
 * step's path as {@code stepPath}, the title as {@code titleValues} and the locales without a
 * title as {@code unusedTitleLocales}.
 */
public abstract class AbstractMvcAssetEditStep implements MvcAssetEditStep {

    @Context
    private UriInfo uriInfo;

    @Inject
    private AssetPermissionsChecker assetPermissionsChecker;

    @Inject
    private AssetRepository assetRepo;

    @Inject
    private AssetStepsDefaultMessagesBundle messageBundle;

    @Inject
    private AssetUi assetUi;

    @Inject
    private ContentSectionsUi sectionsUi;

    @Inject
    private GlobalizationHelper globalizationHelper;

    @Inject
    private Models models;

    private ContentSection contentSection;

    private Asset asset;

    protected void init() throws ContentSectionNotFoundException, AssetNotFoundException {
        final String sectionIdentifier = uriInfo
            .getPathParameters()
            .getFirst("sectionIdentifier");
        final String assetPath = uriInfo.getPathParameters().getFirst("assetPath");

        contentSection = sectionsUi
            .findContentSection(sectionIdentifier)
            .orElseThrow(() -> new ContentSectionNotFoundException(
            sectionsUi.showContentSectionNotFound(sectionIdentifier),
            String.format("No content section %s found.", sectionIdentifier)));
        asset = assetRepo
            .findByPath(contentSection, assetPath)
            .orElseThrow(() -> new AssetNotFoundException(
            assetUi.showAssetNotFound(contentSection, assetPath),
            String.format("No asset %s found in content section %s.",
                          assetPath,
                          contentSection.getLabel())));

        models.put("stepPath", getStepPath());
        models.put("titleValues", asset
                   .getTitle()
                   .getValues()
                   .entrySet()
                   .stream()
                   .collect(Collectors.toMap(entry -> entry.getKey().toString(),
                                             entry -> entry.getValue())));
        models.put("unusedTitleLocales", globalizationHelper
                   .getAvailableLocales()
                   .stream()
                   .filter(locale -> !asset.getTitle().getAvailableLocales().contains(locale))
                   .map(Locale::toString)
                   .collect(Collectors.toList()));
    }

    public ContentSection getContentSection() {
        return contentSection;
    }

    public Asset getAsset() {
        return asset;
    }

    public String getAssetPath() {
        return asset.getPath();
    }

    /**
     * The path of the step for the asset, relative to the JAX-RS application.
     */
    private String getStepPath() {
        return getStepClass()
            .getAnnotation(Path.class)
            .value()
            .replace("{sectionIdentifier}", contentSection.getLabel())
            .replaceAll("\\{assetPath[^}]*\\}", asset.getPath());
    }

    public String buildRedirectPathForStep() {
        return "redirect:" + getStepPath();
    }

    public String addTitle(final String sectionIdentifier,
                           final String assetPath,
                           final String localeParam,
                           final String value) {
        return updateTitle(title -> title.putValue(new Locale(localeParam), value));
    }

    public String editTitle(final String sectionIdentifier,
                            final String assetPath,
                            final String localeParam,
                            final String value) {
        return updateTitle(title -> title.putValue(new Locale(localeParam), value));
    }

    public String removeTitle(final String sectionIdentifier,
                              final String assetPath,
                              final String localeParam) {
        return updateTitle(title -> title.removeValue(new Locale(localeParam)));
    }

    private String updateTitle(final Consumer<LocalizedString> update) {
        try {
            init();
        } catch (ContentSectionNotFoundException ex) {
            return ex.showErrorMessage();
        } catch (AssetNotFoundException ex) {
            return ex.showErrorMessage();
        }

        if (assetPermissionsChecker.canEditAsset(asset)) {
            update.accept(asset.getTitle());
            assetRepo.save(asset);
            return buildRedirectPathForStep();
        } else {
            return assetUi.showAccessDenied(contentSection,
                                            asset,
                                            messageBundle.get("asset.edit.denied"));
        }
    }

}
