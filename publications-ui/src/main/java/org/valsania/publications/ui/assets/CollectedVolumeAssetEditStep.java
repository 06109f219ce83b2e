/*
 * Serves the edit step for collected-volume assets in a content section. A GET renders the edit
 * page, and each POST route changes one part of the CollectedVolume that the asset wraps, then
 * returns the step's redirect path. Every route starts with init, which lets the base step resolve
 * the section and asset, rejects any asset that is not a CollectedVolumeAsset, and fills the
 * request-scoped editStepModel; only after that is edit permission checked. Changes go through
 * PublicationRepository, PublicationManager or PublisherManager. Author and publisher lookups
 * accept an identifier that IdentifierParser sorts into ID, UUID or a fallback kind, and not-found
 * cases put a key into Models and render the step again.
 */
package org.valsania.publications.ui.assets;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.mvc.Controller;
import javax.mvc.Models;
import javax.servlet.http.HttpServletRequest;
import javax.transaction.Transactional;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import org.libreccm.api.Identifier;
import org.libreccm.api.IdentifierParser;
import org.libreccm.l10n.GlobalizationHelper;
import org.libreccm.security.AuthorizationRequired;
import org.libreccm.ui.BaseUrl;
import org.librecms.assets.Person;
import org.librecms.assets.PersonRepository;
import org.librecms.contentsection.Asset;
import org.librecms.contentsection.AssetRepository;
import org.librecms.ui.contentsections.AssetPermissionsChecker;
import org.librecms.ui.contentsections.ContentSectionNotFoundException;
import org.librecms.ui.contentsections.assets.AbstractMvcAssetEditStep;
import org.librecms.ui.contentsections.assets.AssetNotFoundException;
import org.librecms.ui.contentsections.assets.AssetStepsDefaultMessagesBundle;
import org.librecms.ui.contentsections.assets.AssetUi;
import org.librecms.ui.contentsections.assets.MvcAssetEditStep;
import org.librecms.ui.contentsections.assets.MvcAssetEditStepDef;
import org.librecms.ui.contentsections.documents.CmsEditorLocaleVariantRow;
import org.valsania.publications.Authorship;
import org.valsania.publications.CollectedVolume;
import org.valsania.publications.PublicationManager;
import org.valsania.publications.PublicationRepository;
import org.valsania.publications.Publisher;
import org.valsania.publications.PublisherManager;
import org.valsania.publications.assets.CollectedVolumeAsset;
import org.valsania.publications.assets.PublisherAsset;
import org.valsania.publications.ui.AuthorsTableRow;

/**
 * The path template's assetPath group is (.+)?, so it also matches an empty asset path. The step
 * definition ties this controller to CollectedVolumeAsset and takes its label and description from
 * the given bundle keys.
 */
@RequestScoped
@Path("/{sectionIdentifier}/assets/{assetPath:(.+)?}/@collectedvolume-edit")
@Controller
@MvcAssetEditStepDef(
        bundle = "org.valsania.publications.ui.SciPublicationsBundle",
        descriptionKey = "collectedvolume.editstep.description",
        labelKey = "collectedvolume.editstep.label",
        supportedAssetType = CollectedVolumeAsset.class
)
public class CollectedVolumeAssetEditStep extends AbstractMvcAssetEditStep {

    /**
     * Decides for every route whether the current user may edit the resolved asset; each route
     * asks it only after init has succeeded.
     */
    @Inject
    private AssetPermissionsChecker assetPermissionsChecker;

    /**
     * Supplies the "asset.edit.denied" message passed to the access-denied page.
     */
    @Inject
    private AssetStepsDefaultMessagesBundle messageBundle;

    /**
     * Used for asset lookups by ID, UUID or path: Person authors by UUID and PublisherAsset
     * publishers in all three ways.
     */
    @Inject
    private AssetRepository assetRepo;

    @Inject
    private AssetUi assetUi;

    @Inject
    private BaseUrl baseUrl;

    @Inject
    private GlobalizationHelper globalizationHelper;

    /**
     * The current HTTP request, passed to BaseUrl so that init can store the base URL in the
     * model.
     */
    @Inject
    private HttpServletRequest request;

    /**
     * Turns the free-text author and publisher identifiers from the forms into an Identifier whose
     * type selects the lookup branch.
     */
    @Inject
    private IdentifierParser identifierParser;

    /**
     * Receives the not-found keys "authorNotFound", "authorshipNotFound" and "publisherNotFound",
     * holding the text the user entered.
     */
    @Inject
    private Models models;

    /**
     * Looks up Person authors by numeric ID and by surname; UUID lookups go through assetRepo
     * instead.
     */
    @Inject
    private PersonRepository personRepo;

    @Inject
    private PublicationManager publicationManager;

    @Inject
    private PublicationRepository publicationRepo;

    @Inject
    private PublisherManager publisherManager;

    /**
     * Request-scoped holder that init fills with the volume's properties, authors, publisher and
     * short-description data for the edit page.
     */
    @Inject
    private CollectedVolumeAssetEditStepModel editStepModel;

    /**
     * Reports this controller's own class as the step class to the base step.
     */
    @Override
    public Class<? extends MvcAssetEditStep> getStepClass() {
        return CollectedVolumeAssetEditStep.class;
    }

    /**
     * Extends the base init: once the asset is resolved, it must be a CollectedVolumeAsset, and
     * the model is filled from its CollectedVolume.
     */
    @Override
    @Transactional(value = Transactional.TxType.REQUIRED)
    protected void init() throws ContentSectionNotFoundException,
                                 AssetNotFoundException {
        // Runs the base init before anything here reads getAsset, getContentSection or
        // getAssetPath.
        super.init();

        // An asset of any other type at this path is treated as not found, so every route's
        // AssetNotFoundException catch shows the not-found page for it.
        if (getAsset() instanceof CollectedVolumeAsset) {

            final CollectedVolume collectedVolume = getCollectedVolume();

            editStepModel.setBaseUrl(baseUrl.getBaseUrl(request));
            editStepModel.setNumberOfVolumes(collectedVolume.getNumberOfVolumes());
            // A volume without a publisher leaves the model's publisher name, place and UUID
            // unset.
            if (collectedVolume.getPublisher() != null) {
                editStepModel.setPublisherName(collectedVolume.getPublisher().getName());
                editStepModel.setPublisherPlace(collectedVolume.getPublisher().getPlace());
                editStepModel.setPublisherUuid(collectedVolume.getPublisher().getUuid());
            }
            // One table row per authorship, in the order getAuthorships returns them.
            editStepModel.setAuthors(
                    collectedVolume
                            .getAuthorships()
                            .stream()
                            .map(this::buildAuthorsTableRow)
                            .collect(Collectors.toList())
            );

            // Short-description values keyed by the locale's string form; for example, an entry
            // for Locale.GERMAN becomes the key "de".
            editStepModel
                    .setShortDescriptionValues(
                            collectedVolume
                                    .getShortDescription()
                                    .getValues()
                                    .entrySet()
                                    .stream()
                                    .collect(Collectors.toMap(
                                                    entry -> entry.getKey().toString(),
                                                    entry -> entry.getValue()
                                            )
                                    )
                    );

            final Set<Locale> shortDescriptionLocales = collectedVolume
                    .getShortDescription()
                    .getAvailableLocales();
            // Offers only the locales that have no short description yet. With available locales
            // en and de and a description only in en, the list is ["de"].
            editStepModel
                    .setUnusedShortDescriptionLocales(
                            globalizationHelper
                                    .getAvailableLocales()
                                    .stream()
                                    .filter(locale -> !shortDescriptionLocales
                                    .contains(locale)
                            )
                                    .map(Locale::toString)
                                    .collect(Collectors.toList())
                    );

            // One variant row per existing short-description locale, each with a word count built
            // by buildVariantRow.
            editStepModel.setShortDescriptionVariants(
                    collectedVolume
                            .getShortDescription()
                            .getValues()
                            .entrySet()
                            .stream()
                            .map(this::buildVariantRow)
                            .collect(Collectors.toList())
            );

            editStepModel.setVolume(collectedVolume.getVolume());
            editStepModel.setYearOfPublication(collectedVolume.getYearOfPublication());

        } else {
            // The message names both the asset path and the section label; the first argument is
            // the not-found page that the routes' catch blocks return through showErrorMessage.
            throw new AssetNotFoundException(
                    assetUi.showAssetNotFound(getContentSection(), getAssetPath()),
                    String.format("No CollectedVolumeAsset for path %s found in "
                            + "section %s.",
                            getAssetPath(),
                            getContentSection().getLabel()
                    )
            );
        }

    }

    /**
     * Renders the edit page; init fills the model before the permission check, so a denied user
     * gets the access-denied page instead of the template.
     */
    @GET
    @Path("/")
    @AuthorizationRequired
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String showStep(
            @PathParam("sectionIdentifier") final String sectionIdentifier,
            @PathParam("assetPath") final String assetPath) {

        // A missing section or asset ends the request with that exception's error page.
        try {
            init();
        } catch (ContentSectionNotFoundException ex) {
            return ex.showErrorMessage();
        } catch (AssetNotFoundException ex) {
            return ex.showErrorMessage();
        }

        // Returns the view template path only when the user may edit this asset.
        if (assetPermissionsChecker.canEditAsset(getAsset())) {
            return "org/valsania/assets/collectedvolume/ui/"
                    + "edit-collectedvolume.xhtml";
        } else {
            return assetUi
                    .showAccessDenied(
                            getContentSection(),
                            getAsset(),
                            messageBundle.get("asset.edit.denied")
                    );
        }
    }

    /**
     * Updates the year, volume and number of volumes from one form post and saves the volume once
     * after all three.
     */
    @POST
    @Path("/properties")
    @AuthorizationRequired
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String updateProperties(
            @PathParam("sectionIdentifier") final String sectionIdentifier,
            @PathParam("assetPath") final String assetPath,
            @FormParam("yearOfPublication") final String yearOfPublicationParam,
            @FormParam("volume") final String volumeParam,
            @FormParam("numberOfVolumes") final String numberOfVolumesParam) {

        try {
            init();
        } catch (ContentSectionNotFoundException ex) {
            return ex.showErrorMessage();
        } catch (AssetNotFoundException ex) {
            return ex.showErrorMessage();
        }

        if (assetPermissionsChecker.canEditAsset(getAsset())) {

            final CollectedVolume collectedVolume = getCollectedVolume();
            // Each parameter follows the same three-way rule: absent (null) leaves the property
            // unchanged, blank clears it to null, anything else is parsed. For example, "2019"
            // sets 2019, "  " clears the year, and a form without the field keeps the old value. A
            // non-numeric value goes to Integer.parseInt, which throws NumberFormatException.
            if (yearOfPublicationParam != null) {
                if (yearOfPublicationParam.isBlank()) {
                    collectedVolume.setYearOfPublication(null);
                } else {
                    collectedVolume.setYearOfPublication(
                            Integer.parseInt(yearOfPublicationParam)
                    );
                }
            }
            if (volumeParam != null) {
                if (volumeParam.isBlank()) {
                    collectedVolume.setVolume(null);
                } else {
                    collectedVolume.setVolume(Integer.parseInt(volumeParam));
                }
            }
            if (numberOfVolumesParam != null) {
                if (numberOfVolumesParam.isBlank()) {
                    collectedVolume.setNumberOfVolumes(null);
                } else {
                    collectedVolume.setNumberOfVolumes(
                            Integer.parseInt(numberOfVolumesParam)
                    );
                }
            }
            // All three properties are set before this single save.
            publicationRepo.save(collectedVolume);

            // On success the route answers with the base step's redirect back to this step.
            return buildRedirectPathForStep();

        } else {
            return assetUi
                    .showAccessDenied(
                            getContentSection(),
                            getAsset(),
                            messageBundle.get("asset.edit.denied")
                    );
        }

    }

    @Override
    @POST
    @Path("/title/@add")
    @AuthorizationRequired
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String addTitle(
            @PathParam("sectionIdentifier") final String sectionIdentifier,
            @PathParam("assetPath") final String assetPath,
            @FormParam("locale") final String localeParam,
            @FormParam("value") final String value) {

        // The base step runs first and its redirect is returned unchanged. Afterwards, when the
        // base step found the volume and may edit it, the same locale and value are also written
        // to the CollectedVolume's own title and saved.
        final String redirect = super
                .addTitle(sectionIdentifier, assetPath, localeParam, value);

        if (mayEditCollectedVolume()) {
            final CollectedVolume collectedVolume = getCollectedVolume();
            // The locale comes from the form as a string; new Locale("de") takes it as the
            // language code, and putValue stores the value for that locale.
            collectedVolume.getTitle().putValue(new Locale(localeParam), value);
            publicationRepo.save(collectedVolume);
        }

        return redirect;
    }

    @Override
    @POST
    @Path("/title/@edit/{locale}")
    @AuthorizationRequired
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String editTitle(
            @PathParam("sectionIdentifier") final String sectionIdentifier,
            @PathParam("assetPath") final String assetPath,
            @PathParam("locale") final String localeParam,
            @FormParam("value") final String value) {

        // Same order as addTitle: the base step's result is kept and returned, and only when
        // mayEditCollectedVolume holds is the new value also written to the CollectedVolume's
        // title.
        final String redirect = super
                .editTitle(sectionIdentifier, assetPath, localeParam, value);

        if (mayEditCollectedVolume()) {
            final CollectedVolume collectedVolume = getCollectedVolume();
            // putValue replaces any value already stored for this locale.
            collectedVolume.getTitle().putValue(new Locale(localeParam), value);
            publicationRepo.save(collectedVolume);
        }

        return redirect;
    }

    /**
     * After the base step has run, and where it may edit the volume, the title value for this
     * locale is also removed from the CollectedVolume.
     */
    @Override
    @POST
    @Path("/title/@remove/{locale}")
    @AuthorizationRequired
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String removeTitle(
            @PathParam("sectionIdentifier") final String sectionIdentifier,
            @PathParam("assetPath") final String assetPath,
            @PathParam("locale") final String localeParam) {

        final String redirect = super
                .removeTitle(sectionIdentifier, assetPath, localeParam);

        if (mayEditCollectedVolume()) {
            final CollectedVolume collectedVolume = getCollectedVolume();
            collectedVolume.getTitle().removeValue(new Locale(localeParam));
            publicationRepo.save(collectedVolume);
        }

        return redirect;
    }

    /**
     * Adds a short description for one locale, where the locale arrives as a form field rather
     * than in the path.
     */
    @POST
    @Path("/shortdescription/add")
    @AuthorizationRequired
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String addShortDescription(
            @PathParam("sectionIdentifier") final String sectionIdentifier,
            @PathParam("assetPath") final String assetPath,
            @FormParam("locale") final String localeParam,
            @FormParam("value") final String value) {

        try {
            init();
        } catch (ContentSectionNotFoundException ex) {
            return ex.showErrorMessage();
        } catch (AssetNotFoundException ex) {
            return ex.showErrorMessage();
        }

        // The edit permission is checked only after init has confirmed the asset is a
        // CollectedVolumeAsset, so getCollectedVolume below can cast safely.
        if (assetPermissionsChecker.canEditAsset(getAsset())) {
            // putValue also replaces an existing value for the same locale, so adding an existing
            // locale overwrites it.
            getCollectedVolume().getShortDescription().putValue(
                    new Locale(localeParam), value
            );

            // getCollectedVolume reads through the same asset each time, so this saves the object
            // changed just above.
            publicationRepo.save(getCollectedVolume());

            return buildRedirectPathForStep();
        } else {
            return assetUi
                    .showAccessDenied(
                            getContentSection(),
                            getAsset(),
                            messageBundle.get("asset.edit.denied")
                    );
        }

    }

    /**
     * Takes the locale from the path, not from the form, and writes with the same putValue as
     * addShortDescription, so editing a locale that has no value yet creates one.
     */
    @POST
    @Path("/shortdescription/edit/{locale}")
    @AuthorizationRequired
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String editShortDescription(
            @PathParam("sectionIdentifier") final String sectionIdentifier,
            @PathParam("assetPath") final String assetPath,
            @PathParam("locale") final String localeParam,
            @FormParam("value") final String value) {

        try {
            init();
        } catch (ContentSectionNotFoundException ex) {
            return ex.showErrorMessage();
        } catch (AssetNotFoundException ex) {
            return ex.showErrorMessage();
        }

        if (assetPermissionsChecker.canEditAsset(getAsset())) {
            getCollectedVolume().getShortDescription().putValue(
                    new Locale(localeParam), value
            );

            publicationRepo.save(getCollectedVolume());

            return buildRedirectPathForStep();
        } else {
            return assetUi
                    .showAccessDenied(
                            getContentSection(),
                            getAsset(),
                            messageBundle.get("asset.edit.denied")
                    );
        }
    }

    @POST
    @Path("/shortdescription/remove/{locale}")
    @AuthorizationRequired
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String removeShortDescription(
            @PathParam("sectionIdentifier") final String sectionIdentifier,
            @PathParam("assetPath") final String assetPath,
            @PathParam("locale") final String localeParam) {

        try {
            init();
        } catch (ContentSectionNotFoundException ex) {
            return ex.showErrorMessage();
        } catch (AssetNotFoundException ex) {
            return ex.showErrorMessage();
        }

        if (assetPermissionsChecker.canEditAsset(getAsset())) {
            // Removes only the entry for the given locale; the other locales' descriptions stay as
            // they are.
            getCollectedVolume().getShortDescription().removeValue(
                    new Locale(localeParam)
            );

            publicationRepo.save(getCollectedVolume());

            return buildRedirectPathForStep();
        } else {
            return assetUi
                    .showAccessDenied(
                            getContentSection(),
                            getAsset(),
                            messageBundle.get("asset.edit.denied")
                    );
        }
    }

    /**
     * Adds a person as author of the volume, optionally flagged as editor.
     */
    @POST
    @Path("/authors")
    @AuthorizationRequired
    @Transactional
    public String addAuthor(
            @PathParam("sectionIdentifier") final String sectionIdentifier,
            @PathParam("assetPath") final String assetPath,
            @FormParam("authorIdentifier") final String authorIdentifier,
            @FormParam("editor") final String editorParam) {

        try {
            init();
        } catch (ContentSectionNotFoundException ex) {
            return ex.showErrorMessage();
        } catch (AssetNotFoundException ex) {
            return ex.showErrorMessage();
        }

        if (assetPermissionsChecker.canEditAsset(getAsset())) {
            // The identifier text decides the lookup: IdentifierParser reports an ID, a UUID or
            // another kind, and each kind uses a different repository query.
            final Identifier identifier = identifierParser
                    .parseIdentifier(authorIdentifier);

            final Optional<Person> authorResult;
            switch (identifier.getType()) {
                case ID:
                    // An ID identifier must parse as a long; a non-numeric value makes
                    // Long.parseLong throw NumberFormatException.
                    authorResult = personRepo
                            .findById(Long.parseLong(identifier.getIdentifier()));
                    break;
                case UUID:
                    // UUID lookups go through the asset repository, restricted to the Person type.
                    authorResult = assetRepo
                            .findByUuidAndType(
                                    identifier.getIdentifier(),
                                    Person.class
                            );
                    break;
                default:
                    // Any other identifier is taken as a surname, and when several persons share
                    // it the first one in the returned list is used.
                    final List<Person> result = personRepo
                            .findBySurname(identifier.getIdentifier());
                    if (result.isEmpty()) {
                        authorResult = Optional.empty();
                    } else {
                        authorResult = Optional.of(result.get(0));
                    }
            }

            // An author that cannot be found re-renders the step with the "authorNotFound" key
            // instead of redirecting.
            if (!authorResult.isPresent()) {
                return showAuthorNotFound(
                        sectionIdentifier, assetPath, authorIdentifier
                );
            } else {
                final Person author = authorResult.get();
                // The editor flag is true only for "true" or "on", ignoring case, which is what an
                // HTML checkbox sends when checked. An unchecked box sends nothing, so the null
                // parameter yields false.
                final boolean editor = "true".equalsIgnoreCase(editorParam)
                        || "on".equalsIgnoreCase(editorParam);
                // The author is added through PublicationManager rather than by changing the
                // authorship list here.
                publicationManager.addAuthor(author, getCollectedVolume(), editor);

                return buildRedirectPathForStep();
            }
        } else {
            return assetUi
                    .showAccessDenied(
                            getContentSection(),
                            getAsset(),
                            messageBundle.get("asset.edit.denied")
                    );
        }

    }

    /**
     * Changes only the editor flag of an existing authorship, addressed by its UUID in the path.
     */
    @POST
    @Path("/authors/{authorshipUuid}")
    @AuthorizationRequired
    @Transactional
    public String editAuthorship(
            @PathParam("sectionIdentifier") final String sectionIdentifier,
            @PathParam("assetPath") final String assetPath,
            @PathParam("authorshipUuid") final String authorshipUuid,
            @FormParam("editor") final String editorParam) {

        try {
            init();
        } catch (ContentSectionNotFoundException ex) {
            return ex.showErrorMessage();
        } catch (AssetNotFoundException ex) {
            return ex.showErrorMessage();
        }

        if (assetPermissionsChecker.canEditAsset(getAsset())) {
            final CollectedVolume collectedVolume = getCollectedVolume();
            // The authorship is searched among this volume's own authorships, so a UUID belonging
            // to another publication is reported as not found.
            final Optional<Authorship> authorshipResult = collectedVolume
                    .getAuthorships()
                    .stream()
                    .filter(current -> current
                    .getUuid()
                    .equals(authorshipUuid)
            )
                    .findAny();
            if (!authorshipResult.isPresent()) {
                return showAuthorshipNotFound(
                        sectionIdentifier, assetPath, authorshipUuid
                );
            } else {
                final Authorship authorship = authorshipResult.get();
                // Uses the same "true"/"on" rule as addAuthor; a missing parameter clears the
                // flag.
                authorship
                        .setEditor("true".equalsIgnoreCase(editorParam)
                                || "on".equalsIgnoreCase(editorParam));

                // The flag is set on the authorship object, and the owning volume is saved
                // afterwards.
                publicationRepo.save(collectedVolume);

                return buildRedirectPathForStep();
            }
        } else {
            return assetUi
                    .showAccessDenied(
                            getContentSection(),
                            getAsset(),
                            messageBundle.get("asset.edit.denied")
                    );
        }
    }

    /**
     * Removes the authorship named by the UUID from this volume.
     */
    @POST
    @Path("/authors/{authorshipUuid}/remove")
    @AuthorizationRequired
    @Transactional
    public String removeAuthorship(
            @PathParam("sectionIdentifier") final String sectionIdentifier,
            @PathParam("assetPath") final String assetPath,
            @PathParam("authorshipUuid") final String authorshipUuid) {

        try {
            init();
        } catch (ContentSectionNotFoundException ex) {
            return ex.showErrorMessage();
        } catch (AssetNotFoundException ex) {
            return ex.showErrorMessage();
        }

        if (assetPermissionsChecker.canEditAsset(getAsset())) {
            final CollectedVolume collectedVolume = getCollectedVolume();
            final Optional<Authorship> authorshipResult = collectedVolume
                    .getAuthorships()
                    .stream()
                    .filter(current -> current
                    .getUuid()
                    .equals(authorshipUuid)
            )
                    .findAny();
            if (!authorshipResult.isPresent()) {
                return showAuthorshipNotFound(
                        sectionIdentifier, assetPath, authorshipUuid
                );
            } else {
                final Authorship authorship = authorshipResult.get();
                // Removal goes by the authorship's person, not by the authorship UUID. Unlike
                // editAuthorship, this route makes no repository save call itself.
                publicationManager.removeAuthor(
                        authorship.getAuthor(), collectedVolume
                );

                return buildRedirectPathForStep();
            }
        } else {
            return assetUi
                    .showAccessDenied(
                            getContentSection(),
                            getAsset(),
                            messageBundle.get("asset.edit.denied")
                    );
        }
    }

    /**
     * Links the volume to the publisher held by a PublisherAsset found from the submitted
     * identifier.
     */
    @POST
    @Path("/publisher")
    @AuthorizationRequired
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String setPublisher(
            @PathParam("sectionIdentifier") final String sectionIdentifier,
            @PathParam("assetPath") final String assetPath,
            @FormParam("publisherIdentifier") final String publisherIdentifier) {

        try {
            init();
        } catch (ContentSectionNotFoundException ex) {
            return ex.showErrorMessage();
        } catch (AssetNotFoundException ex) {
            return ex.showErrorMessage();
        }

        if (assetPermissionsChecker.canEditAsset(getAsset())) {
            final Identifier identifier = identifierParser
                    .parseIdentifier(publisherIdentifier);

            final Optional<PublisherAsset> assetResult;
            // Every branch asks for a PublisherAsset, so an ID or UUID that names an asset of
            // another type yields an empty result.
            switch (identifier.getType()) {
                case ID:
                    assetResult = assetRepo
                            .findById(Long.parseLong(identifier.getIdentifier()),
                                    PublisherAsset.class
                            );
                    break;
                case UUID:
                    assetResult = assetRepo.findByUuidAndType(identifier
                            .getIdentifier(),
                            PublisherAsset.class
                    );
                    break;
                default:
                    // Any other identifier is treated as an asset path. The result is checked for
                    // null as well as empty, and an asset found there that is not a PublisherAsset
                    // counts as not found.
                    final Optional<Asset> result = assetRepo
                    .findByPath(identifier.getIdentifier());
                    if (result == null || result.isEmpty()) {
                        assetResult = Optional.empty();
                    } else if (result.get() instanceof PublisherAsset) {
                        assetResult = Optional.of((PublisherAsset) result.get());
                    } else {
                        assetResult = Optional.empty();
                    }
            }
            // A publisher that cannot be found re-renders the step with the "publisherNotFound"
            // key.
            if (!assetResult.isPresent()) {
                return showPublisherNotFound(
                        sectionIdentifier, assetPath, publisherIdentifier
                );
            } else {
                // The link stores the Publisher that the asset wraps, not the asset itself.
                final Publisher publisher = assetResult.get().getPublisher();
                publisherManager
                        .addPublicationToPublisher(getCollectedVolume(), publisher);

                return buildRedirectPathForStep();
            }
        } else {
            return assetUi
                    .showAccessDenied(
                            getContentSection(),
                            getAsset(),
                            messageBundle.get("asset.edit.denied")
                    );
        }
    }

    /**
     * Detaches the volume from its current publisher, if it has one.
     */
    @POST
    @Path("/publisher/@remove")
    @AuthorizationRequired
    @Transactional(value = Transactional.TxType.REQUIRED)
    public String removePublisher(
            @PathParam("sectionIdentifier") final String sectionIdentifier,
            @PathParam("assetPath") final String assetPath) {

        try {
            init();
        } catch (ContentSectionNotFoundException ex) {
            return ex.showErrorMessage();
        } catch (AssetNotFoundException ex) {
            return ex.showErrorMessage();
        }

        if (assetPermissionsChecker.canEditAsset(getAsset())) {
            final CollectedVolume collectedVolume = getCollectedVolume();
            final Publisher publisher = collectedVolume.getPublisher();
            // With no publisher set, nothing changes and the route still redirects back to the
            // step.
            if (publisher != null) {
                publisherManager
                        .removePublicationFromPublisher(collectedVolume, publisher);
            }

            return buildRedirectPathForStep();
        } else {
            return assetUi.showAccessDenied(
                    getContentSection(),
                    getAsset(),
                    messageBundle.get("asset.edit.denied")
            );
        }

    }

    /**
     * Plain cast of the resolved asset. It holds for every route because init throws
     * AssetNotFoundException for any other asset type before this is reached.
     */
    protected CollectedVolumeAsset getCollectedVolumeAsset() {
        return (CollectedVolumeAsset) getAsset();
    }

    /**
     * The CollectedVolume that every route reads and changes, taken from the asset each time it is
     * called.
     */
    protected CollectedVolume getCollectedVolume() {
        return getCollectedVolumeAsset().getCollectedVolume();
    }

    /**
     * Whether init found a CollectedVolumeAsset that the current user may edit. The title routes
     * ask this after the base step, which shows the host's page instead when it is not so.
     */
    private boolean mayEditCollectedVolume() {
        return getAsset() instanceof CollectedVolumeAsset
                   && assetPermissionsChecker.canEditAsset(getAsset());
    }

    /**
     * Stores the identifier the user entered under "authorNotFound" and then renders the page
     * through showStep, which runs init and the permission check again.
     */
    private String showAuthorNotFound(final String sectionIdentifier,
                                      final String assetPath,
                                      final String authorIdentifier) {
        models.put("authorNotFound", authorIdentifier);
        return showStep(sectionIdentifier, assetPath);
    }

    /**
     * Same pattern as showAuthorNotFound, with the authorship UUID stored under
     * "authorshipNotFound".
     */
    private String showAuthorshipNotFound(final String sectionIdentifier,
                                          final String assetPath,
                                          final String authorshipIdentifier) {
        models.put("authorshipNotFound", authorshipIdentifier);
        return showStep(sectionIdentifier, assetPath);
    }

    /**
     * Same pattern, with the entered publisher identifier stored under "publisherNotFound".
     */
    private String showPublisherNotFound(final String sectionIdentifier,
                                         final String assetPath,
                                         final String publisherIdentifier) {
        models.put("publisherNotFound", publisherIdentifier);
        return showStep(sectionIdentifier, assetPath);
    }

    /**
     * Builds one short-description variant row: the locale's string form and a word count.
     */
    private CmsEditorLocaleVariantRow buildVariantRow(final Map.Entry<Locale, String> entry) {
        final CmsEditorLocaleVariantRow variant = new CmsEditorLocaleVariantRow();
        variant.setLocale(entry.getKey().toString());
        // StringTokenizer with default delimiters splits on whitespace, so "A collected volume"
        // counts 3 words, and repeated spaces do not add empty tokens.
        variant.setWordCount(new StringTokenizer(entry.getValue()).countTokens());

        return variant;
    }

    /**
     * Builds one authors-table row holding the person's display name, the authorship's ID and
     * UUID, and its editor flag.
     */
    private AuthorsTableRow buildAuthorsTableRow(final Authorship authorship) {

        final AuthorsTableRow row = new AuthorsTableRow();
        // The name is the surname, a comma and a space, then the given name. String.join writes
        // the text "null" for a missing part.
        row.setAuthorName(
                String.join(
                        ", ",
                        authorship.getAuthor().getPersonName().getSurname(),
                        authorship.getAuthor().getPersonName().getGivenName()
                )
        );
        // The authorship UUID stored here is what the editAuthorship and removeAuthorship routes
        // look up.
        row.setAuthorshipId(authorship.getAuthorshipId());
        row.setAuthorshipUuid(authorship.getUuid());
        row.setEditor(authorship.isEditor());

        return row;
    }

}
