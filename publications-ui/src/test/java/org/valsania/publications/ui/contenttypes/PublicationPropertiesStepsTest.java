/*
 * Covers the basic-properties steps for working papers, talks, monographs and in-proceedings
 * papers. Tests add documents under pubs, then post to sub-paths of the step: title,
 * shortdescription, authors, properties, publisher, proceedings and name. Each test checks the
 * page text and the publication objects. A rename changes the step URL, so later requests use the
 * new name. Failed lookups of authors, publishers and proceedings report the identifier. A missing
 * section, a missing document, a step of the wrong type and revoked editing each show a host page.
 */
package org.valsania.publications.ui.contenttypes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.librecms.contentsection.Asset;
import org.librecms.ui.contentsections.ItemPermissionChecker;
import org.valsania.publications.Authorship;
import org.valsania.publications.InProceedings;
import org.valsania.publications.Monograph;
import org.valsania.publications.Proceedings;
import org.valsania.publications.Publisher;
import org.valsania.publications.Talk;
import org.valsania.publications.WorkingPaper;
import org.valsania.publications.assets.PublisherAsset;
import org.valsania.publications.contenttypes.InProceedingsItem;
import org.valsania.publications.contenttypes.MonographItem;
import org.valsania.publications.contenttypes.ProceedingsItem;
import org.valsania.publications.contenttypes.TalkItem;
import org.valsania.publications.contenttypes.WorkingPaperItem;
import org.valsania.publications.ui.PublicationsTestSupport;

class PublicationPropertiesStepsTest extends PublicationsTestSupport {

    private static final String DOCS = "/info/documents/pubs/";

    /**
     * The name "Press of " plus the path, followed by the place, appears on the monograph page as
     * "Press of publishers/mono-press Bremen".
     */
    private static PublisherAsset addPublisher(final String path) {
        final Publisher publisher = new Publisher();
        publisher.setName("Press of " + path);
        publisher.setPlace("Bremen");
        final PublisherAsset asset = new PublisherAsset();
        asset.setPublisher(publisher);
        return addAsset(asset, path);
    }

    @Test
    void workingPaperStepEditsNameTextsAuthorsAndYear() throws Exception {
        final WorkingPaper paper = addDocument(new WorkingPaperItem(), new WorkingPaper(), "wp");
        addPerson("Curie");
        final String step = DOCS + "wp/@workingpaper-basicproperties";
        assertContains(page(step), "Working paper: wp", "Title of wp");

        // Title and short description both use "@add", "@edit/<locale>" and "@remove/<locale>".
        // The author is found by name, and editor=on makes the page show "checked".
        postAndRedirect(step + "/title/@add", step, "locale", "de", "value", "Titel");
        postAndRedirect(step + "/title/@edit/en", step, "value", "New title");
        postAndRedirect(step + "/shortdescription/@add", step, "locale", "en", "value", "Short");
        postAndRedirect(step + "/shortdescription/@edit/en", step, "value", "Shorter");
        postAndRedirect(step + "/authors", step, "authorIdentifier", "Curie", "editor", "on");
        postAndRedirect(step + "/properties", step, "yearOfPublication", "2021");
        assertContains(page(step), "New title", "Titel", "Shorter", "Curie, Jo", "checked",
                       "value=\"2021\"");
        assertEquals(2021, paper.getYearOfPublication());

        postAndRedirect(step + "/title/@remove/de", step);
        postAndRedirect(step + "/shortdescription/@remove/en", step);
        assertNull(paper.getTitle().getValue(Locale.GERMAN));
        assertTrue(paper.getShortDescription().getValues().isEmpty());

        // Posting a new name leads to the step under that name, and the page heading then reads
        // "Working paper: wp-renamed".
        final String renamed = DOCS + "wp-renamed/@workingpaper-basicproperties";
        postAndRedirect(step + "/name", renamed, "name", "wp-renamed");
        assertContains(page(renamed), "Working paper: wp-renamed");
    }

    @Test
    void talkStepEditsTitleAndYear() throws Exception {
        final Talk talk = addDocument(new TalkItem(), new Talk(), "talk");
        final String step = DOCS + "talk/@talk-basicproperties";

        postAndRedirect(step + "/title/@edit/en", step, "value", "Keynote");
        postAndRedirect(step + "/properties", step, "yearOfPublication", "2019");
        assertContains(page(step), "Talk: talk", "Keynote", "value=\"2019\"");
        assertEquals(2019, talk.getYearOfPublication());
    }

    @Test
    void monographStepSetsPublisherAndReviewedFlag() throws Exception {
        final Monograph monograph = addDocument(new MonographItem(), new Monograph(), "mono");
        final PublisherAsset publisher = addPublisher("publishers/mono-press");
        final String step = DOCS + "mono/@monograph-basicproperties";

        // The publisher is found by its asset path, and reviewed=on sets the flag.
        postAndRedirect(step + "/publisher", step, "publisherIdentifier", "publishers/mono-press");
        postAndRedirect(step + "/properties", step, "yearOfPublication", "2020", "reviewed", "on");
        assertContains(page(step), "Press of publishers/mono-press Bremen", "checked");
        assertEquals(publisher.getPublisher(), monograph.getPublisher());
        assertTrue(monograph.getReviewed());

        postAndRedirect(step + "/publisher/@remove", step);
        // This post leaves out "reviewed", so getReviewed becomes false while the year is sent
        // again.
        postAndRedirect(step + "/properties", step, "yearOfPublication", "2020");
        assertNull(monograph.getPublisher());
        assertFalse(monograph.getReviewed());
    }

    @Test
    void inProceedingsStepLinksProceedingsAndSavesPages() throws Exception {
        final InProceedings paper = addDocument(new InProceedingsItem(), new InProceedings(),
                                                "paper");
        final Proceedings first = addDocument(new ProceedingsItem(), new Proceedings(), "procs");
        final Proceedings second = addDocument(new ProceedingsItem(), new Proceedings(),
                                               "procs2");
        final String step = DOCS + "paper/@inproceedings-basicproperties";

        // Proceedings are linked by publication id first, then replaced by another found by UUID.
        postAndRedirect(step + "/proceedings", step,
                        "proceedingsIdentifier", Long.toString(first.getPublicationId()));
        assertContains(page(step), "Title of procs");
        postAndRedirect(step + "/proceedings", step, "proceedingsIdentifier", second.getUuid());
        // The start page 12 is saved. The end page "3x" is not a number and leaves the end page
        // null, while the year and start page are still stored.
        postAndRedirect(step + "/properties", step,
                        "yearOfPublication", "2018", "startPage", "12", "endPage", "3x");
        assertEquals(second, paper.getProceedings());
        assertEquals(12, paper.getStartPage());
        assertNull(paper.getEndPage());
        assertEquals(2018, paper.getYearOfPublication());

        // This remove path has no "@", unlike the publisher and title removals.
        postAndRedirect(step + "/proceedings/remove", step);
        assertNull(paper.getProceedings());
    }

    @Test
    void emptyNameChangesNothingAndSaysWhy() throws Exception {
        addDocument(new TalkItem(), new Talk(), "unnamed");
        final String step = DOCS + "unnamed/@talk-basicproperties";

        // A name made only of whitespace counts as empty. The page keeps the old name "Talk:
        // unnamed".
        assertContains(postAndShow(step + "/name", "name", " "),
                       "The name must not be empty.", "Talk: unnamed");
    }

    @Test
    void authorsAreFoundByIdUuidOrSurnameAndEdited() throws Exception {
        final WorkingPaper paper = addDocument(new WorkingPaperItem(), new WorkingPaper(),
                                               "authored");
        final Asset byId = addPerson("Noether");
        final Asset byUuid = addPerson("Meitner");
        final String step = DOCS + "authored/@workingpaper-basicproperties";

        // Authors are found by object id and by UUID, and an unknown name reports a message
        // without adding anything, so two authorships remain.
        postAndRedirect(step + "/authors", step,
                        "authorIdentifier", Long.toString(byId.getObjectId()));
        postAndRedirect(step + "/authors", step, "authorIdentifier", byUuid.getUuid());
        assertContains(postAndShow(step + "/authors", "authorIdentifier", "Nobody"),
                       "No author found for Nobody.");
        assertEquals(2, paper.getAuthorships().size());

        final Authorship authorship = paper.getAuthorships().get(0);
        // Posting editor=on to an authorship sets its flag. Removing it moves the second author to
        // index 0, and a second remove reports the authorship as not found.
        postAndRedirect(step + "/authors/" + authorship.getUuid(), step, "editor", "on");
        assertTrue(authorship.isEditor());
        postAndRedirect(step + "/authors/" + authorship.getUuid() + "/remove", step);
        assertEquals(byUuid, paper.getAuthorships().get(0).getAuthor());
        assertContains(postAndShow(step + "/authors/" + authorship.getUuid() + "/remove"),
                       "No authorship " + authorship.getUuid() + " found.");
    }

    @Test
    void blankYearClearsItAndOtherTextKeepsIt() throws Exception {
        final Talk talk = addDocument(new TalkItem(), new Talk(), "years");
        final String step = DOCS + "years/@talk-basicproperties";

        // "soon" is not a number, so the stored 1999 stays; this post still uses postAndRedirect.
        // Only a blank value clears the year to null.
        postAndRedirect(step + "/properties", step, "yearOfPublication", "1999");
        postAndRedirect(step + "/properties", step, "yearOfPublication", "soon");
        assertEquals(1999, talk.getYearOfPublication());
        postAndRedirect(step + "/properties", step, "yearOfPublication", "");
        assertNull(talk.getYearOfPublication());
    }

    @Test
    void unknownPublisherOrProceedingsIsReported() throws Exception {
        final Talk talk = addDocument(new TalkItem(), new Talk(), "not-proceedings");
        addDocument(new InProceedingsItem(), new InProceedings(), "unlinked");
        addDocument(new MonographItem(), new Monograph(), "unpublished");
        addPerson("Franklin");
        final String monograph = DOCS + "unpublished/@monograph-basicproperties";

        // None of these identifiers leads to a publisher: a numeric id, a talk's UUID, and a
        // person asset's path. Each one gets a "No publisher found" message.
        for (final String identifier : new String[]{"99999", talk.getUuid(), "persons/Franklin"}) {
            assertContains(postAndShow(monograph + "/publisher",
                                       "publisherIdentifier", identifier),
                           "No publisher found for " + identifier);
        }
        // A talk's publication id is refused as a proceedings identifier.
        assertContains(postAndShow(DOCS + "unlinked/@inproceedings-basicproperties/proceedings",
                                   "proceedingsIdentifier", Long.toString(
                                       talk.getPublicationId())),
                       "No proceedings found for");
    }

    @Test
    void unknownDocumentsAndDeniedEditsShowTheHostPages() throws Exception {
        final WorkingPaperItem item = new WorkingPaperItem();
        final WorkingPaper paper = addDocument(item, new WorkingPaper(), "locked");
        addDocument(new TalkItem(), new Talk(), "a-talk");
        server.getBean(ItemPermissionChecker.class).revokeEditing(item);

        // An unknown section has its own message. A missing document and a step for another type
        // both show "Not found". The locked paper shows "Access denied", and its year stays null
        // after the denied post.
        assertContains(page("/nosection/documents/pubs/locked/@workingpaper-basicproperties"),
                       "No content section nosection found.");
        assertContains(page(DOCS + "missing/@talk-basicproperties"), "Not found");
        assertContains(page(DOCS + "a-talk/@monograph-basicproperties"), "Not found");
        assertContains(page(DOCS + "locked/@workingpaper-basicproperties"), "Access denied");
        assertContains(postAndShow(DOCS + "locked/@workingpaper-basicproperties/properties",
                                   "yearOfPublication", "2000"),
                       "Access denied");
        assertNull(paper.getYearOfPublication());
    }

}
