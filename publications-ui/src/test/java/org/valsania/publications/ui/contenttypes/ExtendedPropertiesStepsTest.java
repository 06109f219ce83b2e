/*
 * Exercises the extended-properties steps for working papers, internet articles and proceedings.
 * Each test adds a document under pubs with addDocument, which returns the publication behind the
 * item. The test then posts to sub-paths of the step and checks both the page and that publication
 * object. Series memberships are added, edited and removed through series sub-paths.
 * Internet-article dates must be ISO dates, and an unparsable date is reported while the stored
 * value stays. The last test covers a missing document, a step for the wrong type, and revoked
 * editing.
 */
package org.valsania.publications.ui.contenttypes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.librecms.ui.contentsections.ItemPermissionChecker;
import org.valsania.publications.InternetArticle;
import org.valsania.publications.Proceedings;
import org.valsania.publications.Series;
import org.valsania.publications.SeriesRepository;
import org.valsania.publications.VolumeInSeries;
import org.valsania.publications.WorkingPaper;
import org.valsania.publications.contenttypes.InternetArticleItem;
import org.valsania.publications.contenttypes.ProceedingsItem;
import org.valsania.publications.contenttypes.WorkingPaperItem;
import org.valsania.publications.ui.PublicationsTestSupport;

class ExtendedPropertiesStepsTest extends PublicationsTestSupport {

    private static final String DOCS = "/info/documents/pubs/";

    /**
     * Saves a series with an English title. The series serves as a lookup target for the series
     * posts, and its title is the text checked on the page.
     */
    private static Series addSeries(final String title) {
        final Series series = new Series();
        series.getTitle().putValue(Locale.ENGLISH, title);
        server.getBean(SeriesRepository.class).save(series);
        return series;
    }

    @Test
    void workingPaperStepSavesPropertiesAndSeries() throws Exception {
        final WorkingPaper paper = addDocument(new WorkingPaperItem(), new WorkingPaper(), "wp");
        final Series series = addSeries("Papers in Physics");
        final Series other = addSeries("Other Papers");
        final String step = DOCS + "wp/@workingpaper-extendedproperties";

        // "de" becomes Locale.GERMAN and "on" sets peerReviewed, as the assertions below check.
        postAndRedirect(step + "/properties", step, "languageOfPublication", "de",
                        "peerReviewed", "on", "yearFirstPublished", "2001");
        // The first series is found by numeric series id and the second by UUID. Each post adds a
        // membership, so the paper ends up with two, with volumes "4" and "7".
        postAndRedirect(step + "/series", step, "seriesIdentifier",
                        Long.toString(series.getSeriesId()), "volumeOfSeries", "4");
        postAndRedirect(step + "/series", step, "seriesIdentifier", other.getUuid(),
                        "volumeOfSeries", "7");
        assertContains(page(step), "value=\"de\"", "checked", "value=\"2001\"",
                       "Papers in Physics", "value=\"4\"", "Other Papers");
        assertEquals(Locale.GERMAN, paper.getLanguageOfPublication());
        assertTrue(paper.isPeerReviewed());
        assertEquals(2001, paper.getYearFirstPublished());

        final VolumeInSeries volume = paper.getSeries().get(0);
        // The volume of a series is stored as text, so "IV" is accepted as it is. Removing that
        // first membership leaves the other series at index 0, with a size of 1.
        postAndRedirect(step + "/series/" + volume.getUuid(), step, "volumeOfSeries", "IV");
        assertEquals("IV", volume.getVolumeOfSeries());
        postAndRedirect(step + "/series/" + volume.getUuid() + "/remove", step);
        assertEquals(other, paper.getSeries().get(0).getSeries());
        assertEquals(1, paper.getSeries().size());

        // peerReviewed is left out of this post, which turns it off. The blank language and year
        // clear both fields to null.
        postAndRedirect(step + "/properties", step, "languageOfPublication", "",
                        "yearFirstPublished", "");
        assertNull(paper.getLanguageOfPublication());
        assertFalse(paper.isPeerReviewed());
        assertNull(paper.getYearFirstPublished());
    }

    @Test
    void unknownSeriesOrMembershipIsReported() throws Exception {
        addDocument(new WorkingPaperItem(), new WorkingPaper(), "no-series");
        final String step = DOCS + "no-series/@workingpaper-extendedproperties";

        // Neither "999" nor "Some title" matches a saved series, and the message repeats the
        // identifier. A membership UUID that does not exist gets its own message.
        assertContains(postAndShow(step + "/series", "seriesIdentifier", "999",
                                   "volumeOfSeries", "1"),
                       "No series found for 999.");
        assertContains(postAndShow(step + "/series", "seriesIdentifier", "Some title",
                                   "volumeOfSeries", "1"),
                       "No series found for Some title.");
        assertContains(postAndShow(step + "/series/unknown", "volumeOfSeries", "1"),
                       "No series membership unknown found.");
    }

    @Test
    void internetArticleStepSavesIdentifiersAndDates() throws Exception {
        final InternetArticle article = addDocument(new InternetArticleItem(),
                                                    new InternetArticle(), "article");
        final String step = DOCS + "article/@internetarticle-extendedproperties";

        // Dates in the form yyyy-MM-dd are read as LocalDate values; for example, "2024-05-31"
        // equals LocalDate.of(2024, 5, 31). The page shows them back in the same form.
        postAndRedirect(step + "/properties", step, "languageOfPublication", "en",
                        "yearFirstPublished", "2022", "doi", "10.1000/1", "issn", "1234-5678",
                        "lastAccessed", "2024-05-31", "publicationDate", "2022-01-02",
                        "urn", "urn:nbn:de:1");
        assertContains(page(step), "10.1000/1", "1234-5678", "2024-05-31", "2022-01-02",
                       "urn:nbn:de:1", "value=\"2022\"");
        assertEquals(LocalDate.of(2024, 5, 31), article.getLastAccessed());
        // Blank date fields clear both dates to null.
        postAndRedirect(step + "/properties", step, "lastAccessed", "", "publicationDate", "");
        assertNull(article.getLastAccessed());
        assertNull(article.getPublicationDate());
    }

    @Test
    void internetArticleKeepsStoredDatesWhenADateIsInvalid() throws Exception {
        final InternetArticle article = addDocument(new InternetArticleItem(),
                                                    new InternetArticle(), "dated");
        article.setLastAccessed(LocalDate.of(2020, 1, 1));
        article.setPublicationDate(LocalDate.of(2019, 1, 1));
        final String step = DOCS + "dated/@internetarticle-extendedproperties";

        // "yesterday" and the day-first "31.12.2020" are not accepted. The message names the bad
        // value, and the stored date for that field stays as it was: 2020-01-01 and 2019-01-01.
        assertContains(postAndShow(step + "/properties", "lastAccessed", "yesterday",
                                   "publicationDate", "2021-01-01"),
                       "yesterday is not a date");
        assertEquals(LocalDate.of(2020, 1, 1), article.getLastAccessed());
        assertContains(postAndShow(step + "/properties", "lastAccessed", "2021-02-02",
                                   "publicationDate", "31.12.2020"),
                       "31.12.2020 is not a date");
        assertEquals(LocalDate.of(2019, 1, 1), article.getPublicationDate());
    }

    @Test
    void proceedingsStepSavesBookPropertiesAndEdition() throws Exception {
        final Proceedings proceedings = addDocument(new ProceedingsItem(), new Proceedings(),
                                                    "procs");
        final String step = DOCS + "procs/@proceedings-extendedproperties";

        // Book properties saved here include the year, both ISBNs, the page count, a volume count
        // of 2 and a volume of 1.
        postAndRedirect(step + "/properties", step, "yearFirstPublished", "2015",
                        "isbn10", "0306406152", "isbn13", "9780306406157",
                        "numberOfPages", "300", "numberOfVolumes", "2", "volume", "1");
        // Edition is a localized value. English and German are added, English is then edited, and
        // removing German leaves only English.
        postAndRedirect(step + "/edition/@add", step, "locale", "en", "value", "First edition");
        postAndRedirect(step + "/edition/@add", step, "locale", "de", "value", "Erste Auflage");
        postAndRedirect(step + "/edition/@edit/en", step, "value", "2nd edition");
        assertContains(page(step), "0306406152", "9780306406157", "value=\"300\"",
                       "2nd edition", "Erste Auflage");
        assertEquals(2015, proceedings.getYearFirstPublished());
        assertEquals(2, proceedings.getNumberOfVolumes());
        assertEquals(1, proceedings.getVolume());

        postAndRedirect(step + "/edition/@remove/de", step);
        assertNull(proceedings.getEdition().getValue(Locale.GERMAN));
    }

    @Test
    void unknownDocumentsAndDeniedEditsShowTheHostPages() throws Exception {
        final ProceedingsItem item = new ProceedingsItem();
        final Proceedings proceedings = addDocument(item, new Proceedings(), "locked");
        // Editing is revoked on the item, not on the publication.
        server.getBean(ItemPermissionChecker.class).revokeEditing(item);

        assertContains(page(DOCS + "missing/@proceedings-extendedproperties"), "Not found");
        // The locked document is a proceedings item, so the working-paper step reports "Not found"
        // for it, not "Access denied".
        assertContains(page(DOCS + "locked/@workingpaper-extendedproperties"), "Not found");
        assertContains(page(DOCS + "locked/@proceedings-extendedproperties"), "Access denied");
        // The denied post must leave the edition with no values.
        assertContains(postAndShow(DOCS + "locked/@proceedings-extendedproperties/edition/@add",
                                   "locale", "en", "value", "x"),
                       "Access denied");
        assertTrue(proceedings.getEdition().getValues().isEmpty());
    }

}
