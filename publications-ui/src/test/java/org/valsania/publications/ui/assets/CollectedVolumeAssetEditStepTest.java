/*
 * Drives the asset edit step for collected volumes through the support class's page and post
 * helpers, then checks both the rendered page and the volume objects. Each test builds fixtures
 * with addVolume and addPublisher and addresses the step with step(name). Changes are posted to
 * sub-paths of that step (properties, title, shortdescription, authors, publisher). The results
 * are read back from the same volume object the asset wraps. The last test covers an asset of
 * another kind, a missing asset, and an asset whose editing has been revoked.
 */
package org.valsania.publications.ui.assets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.librecms.assets.Person;
import org.librecms.ui.contentsections.AssetPermissionsChecker;
import org.valsania.publications.Authorship;
import org.valsania.publications.CollectedVolume;
import org.valsania.publications.PublicationManager;
import org.valsania.publications.PublicationRepository;
import org.valsania.publications.Publisher;
import org.valsania.publications.PublisherManager;
import org.valsania.publications.assets.CollectedVolumeAsset;
import org.valsania.publications.assets.PublisherAsset;
import org.valsania.publications.ui.PublicationsTestSupport;

class CollectedVolumeAssetEditStepTest extends PublicationsTestSupport {

    /**
     * Saves the volume through PublicationRepository before wrapping it, and gives the volume and
     * the asset the same English title "Essays". Later checks depend on this title: the page shows
     * value="Essays", and the denied-edit test expects the title map to hold exactly that one
     * entry.
     */
    private static CollectedVolumeAsset addVolume(final String name) {
        final CollectedVolume volume = new CollectedVolume();
        volume.getTitle().putValue(Locale.ENGLISH, "Essays");
        server.getBean(PublicationRepository.class).save(volume);
        final CollectedVolumeAsset asset = new CollectedVolumeAsset();
        asset.setCollectedVolume(volume);
        asset.getTitle().putValue(Locale.ENGLISH, "Essays");
        return addAsset(asset, "volumes/" + name);
    }

    /**
     * The publisher name is "Press " followed by the path. The page text "Press publishers/shown
     * Vienna" in pageShowsTheVolume is therefore this name followed by the place.
     */
    private static PublisherAsset addPublisher(final String path) {
        final Publisher publisher = new Publisher();
        publisher.setName("Press " + path);
        publisher.setPlace("Vienna");
        final PublisherAsset asset = new PublisherAsset();
        asset.setPublisher(publisher);
        return addAsset(asset, path);
    }

    private static String step(final String name) {
        return "/info/assets/volumes/" + name + "/@collectedvolume-edit";
    }

    @Test
    void pageShowsTheVolume() throws Exception {
        final CollectedVolume volume = addVolume("shown").getCollectedVolume();
        volume.setYearOfPublication(2010);
        volume.setNumberOfVolumes(3);
        volume.getShortDescription().putValue(Locale.ENGLISH, "Essays on modern history");
        // The authorship is added with true as the last argument, and the page is expected to show
        // a "checked" box for it.
        server.getBean(PublicationManager.class).addAuthor(addPerson("Arendt"), volume, true);
        final Publisher publisher = addPublisher("publishers/shown").getPublisher();
        volume.setVolume(2);
        server.getBean(PublisherManager.class)
            .addPublicationToPublisher(volume, publisher);

        // "en: 4 words" is the count for the four-word English short description "Essays on modern
        // history". The de option is expected among the locales offered.
        assertContains(page(step("shown")), "value=\"2010\"", "value=\"2\"", "value=\"3\"",
                       "Press publishers/shown Vienna", "Arendt, Jo", "checked",
                       "value=\"Essays\"", "en: 4 words", "<option value=\"de\">");
    }

    @Test
    void savesPropertiesAndBlankClearsThem() throws Exception {
        final CollectedVolume volume = addVolume("props").getCollectedVolume();

        // The first post sets all three numeric fields: year 2012, volume 1 and 4 volumes.
        postAndRedirect(step("props") + "/properties", step("props"),
                        "yearOfPublication", "2012", "volume", "1", "numberOfVolumes", "4");
        assertEquals(2012, volume.getYearOfPublication());
        assertEquals(4, volume.getNumberOfVolumes());
        // The second post sends an empty year and a space-only volume, which clears both to null.
        // It leaves out numberOfVolumes, and that field keeps its value of 4.
        postAndRedirect(step("props") + "/properties", step("props"),
                        "yearOfPublication", "", "volume", " ");
        assertNull(volume.getYearOfPublication());
        assertNull(volume.getVolume());
        assertEquals(4, volume.getNumberOfVolumes());
    }

    @Test
    void titlesChangeOnAssetAndVolume() throws Exception {
        final CollectedVolumeAsset asset = addVolume("titled");
        final String step = step("titled");

        // Every title change made through the asset step must reach the wrapped volume as well, so
        // each assertion pair checks the asset and the volume side by side.
        postAndRedirect(step + "/title/@add", step, "locale", "de", "value", "Aufsätze");
        postAndRedirect(step + "/title/@edit/en", step, "value", "Essays II");
        assertEquals("Aufsätze", asset.getTitle().getValue(Locale.GERMAN));
        assertEquals("Aufsätze", asset.getCollectedVolume().getTitle().getValue(Locale.GERMAN));
        assertEquals("Essays II", asset.getTitle().getValue(Locale.ENGLISH));
        assertEquals("Essays II", asset.getCollectedVolume().getTitle().getValue(Locale.ENGLISH));

        // Removing the German title leaves null on both the asset and the volume.
        postAndRedirect(step + "/title/@remove/de", step);
        assertNull(asset.getTitle().getValue(Locale.GERMAN));
        assertNull(asset.getCollectedVolume().getTitle().getValue(Locale.GERMAN));
    }

    @Test
    void shortDescriptionsAreAddedEditedAndRemoved() throws Exception {
        final CollectedVolume volume = addVolume("described").getCollectedVolume();
        final String step = step("described");

        // "Two words" is edited to "Now three words", so the page summary reads "en: 3 words".
        // Removing the only locale then leaves the values map empty.
        postAndRedirect(step + "/shortdescription/add", step, "locale", "en", "value", "Two words");
        postAndRedirect(step + "/shortdescription/edit/en", step, "value", "Now three words");
        assertContains(page(step), "en: 3 words");
        postAndRedirect(step + "/shortdescription/remove/en", step);
        assertTrue(volume.getShortDescription().getValues().isEmpty());
    }

    @Test
    void authorsAreAddedEditedAndRemoved() throws Exception {
        final CollectedVolume volume = addVolume("authored").getCollectedVolume();
        final Person byId = addPerson("Hopper");
        final Person byUuid = addPerson("Lovelace");
        addPerson("Goeppert");
        final String step = step("authored");

        // The author is looked up three ways: by numeric object id, by UUID, and by a plain name
        // string. Only the first post sends editor=on. The unknown identifier shows a message and
        // adds nothing, so the count stays at 3.
        postAndRedirect(step + "/authors", step,
                        "authorIdentifier", Long.toString(byId.getObjectId()), "editor", "on");
        postAndRedirect(step + "/authors", step, "authorIdentifier", byUuid.getUuid());
        postAndRedirect(step + "/authors", step, "authorIdentifier", "Goeppert");
        assertContains(postAndShow(step + "/authors", "authorIdentifier", "Unknown"),
                       "No author found for Unknown.");
        assertEquals(3, volume.getAuthorships().size());
        assertTrue(volume.getAuthorships().get(0).isEditor());

        final Authorship authorship = volume.getAuthorships().get(0);
        // Posting to the authorship without an editor parameter turns its editor flag off, because
        // a missing checkbox counts as unchecked.
        postAndRedirect(step + "/authors/" + authorship.getUuid(), step);
        assertFalse(authorship.isEditor());
        // Removing the first authorship moves the one added by UUID to index 0. A later post to
        // the removed authorship's UUID reports it as not found.
        postAndRedirect(step + "/authors/" + authorship.getUuid() + "/remove", step);
        assertEquals(byUuid, volume.getAuthorships().get(0).getAuthor());
        assertContains(postAndShow(step + "/authors/" + authorship.getUuid(), "editor", "on"),
                       "No authorship " + authorship.getUuid() + " found.");
    }

    @Test
    void publisherIsSetByIdUuidOrPathAndRemoved() throws Exception {
        final CollectedVolume volume = addVolume("published").getCollectedVolume();
        final PublisherAsset first = addPublisher("publishers/first");
        final PublisherAsset second = addPublisher("publishers/second");
        final String step = step("published");

        // The publisher is resolved by object id, then by UUID, then by asset path, and each post
        // replaces the previous one. The volume asset's own path gives "No publisher found",
        // because it does not lead to a publisher.
        postAndRedirect(step + "/publisher", step,
                        "publisherIdentifier", Long.toString(first.getObjectId()));
        assertEquals(first.getPublisher(), volume.getPublisher());
        postAndRedirect(step + "/publisher", step, "publisherIdentifier", second.getUuid());
        assertEquals(second.getPublisher(), volume.getPublisher());
        postAndRedirect(step + "/publisher", step, "publisherIdentifier", "publishers/first");
        assertEquals(first.getPublisher(), volume.getPublisher());
        assertContains(postAndShow(step + "/publisher", "publisherIdentifier", "volumes/published"),
                       "No publisher found for volumes/published.");

        postAndRedirect(step + "/publisher/@remove", step);
        assertNull(volume.getPublisher());
    }

    @Test
    void otherAssetsAndDeniedEditsShowTheHostPages() throws Exception {
        // Fixtures: a volume whose editing is revoked, plus a person asset that is not a collected
        // volume.
        final CollectedVolumeAsset locked = addVolume("locked");
        addPerson("Lamarr");
        server.getBean(AssetPermissionsChecker.class).revokeEditing(locked);

        // A person asset addressed through this step gets the same "No asset … found" page as a
        // path with no asset at all.
        assertContains(page("/info/assets/persons/Lamarr/@collectedvolume-edit"),
                       "No asset persons/Lamarr found");
        assertContains(page(step("missing")), "No asset volumes/missing found");
        assertContains(page(step("locked")), "Access denied", "You may not edit this asset.");
        // Every denied post shows "Access denied" and changes nothing. The short descriptions stay
        // empty, and the title map keeps only its single English entry. A post to a missing asset
        // reports "not found" instead of a denial.
        assertContains(postAndShow(step("locked") + "/shortdescription/add",
                                   "locale", "en", "value", "x"),
                       "Access denied");
        assertTrue(locked.getCollectedVolume().getShortDescription().getValues().isEmpty());
        assertContains(postAndShow(step("locked") + "/title/@add", "locale", "de", "value", "x"),
                       "Access denied");
        assertContains(postAndShow(step("locked") + "/title/@edit/en", "value", "x"),
                       "Access denied");
        assertContains(postAndShow(step("locked") + "/title/@remove/en"), "Access denied");
        assertEquals(Map.of(Locale.ENGLISH, "Essays"),
                     locked.getCollectedVolume().getTitle().getValues());
        assertContains(postAndShow(step("missing") + "/title/@add", "locale", "de", "value", "x"),
                       "No asset volumes/missing found");
    }

}
