/*
 * Checks the document create step by posting to a folder's create URL, which ends in the document
 * type's class name. assertCreated expects a successful post to lead to the new document's
 * basic-properties step, and then finds the name and the title on that page. The last test covers
 * a blank name, which keeps the form, shows a message and creates nothing, and a class that has no
 * create step.
 */
package org.valsania.publications.ui.contenttypes;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.librecms.contentsection.ContentItemRepository;
import org.valsania.publications.contenttypes.InternetArticleItem;
import org.valsania.publications.contenttypes.ProceedingsItem;
import org.valsania.publications.contenttypes.WorkingPaperItem;
import org.valsania.publications.ui.PublicationsTestSupport;

class CreateStepsTest extends PublicationsTestSupport {

    /**
     * getName gives the fully qualified class name, so each type gets its own create URL under the
     * folder "new".
     */
    private static String create(final Class<?> type) {
        return "/info/documentfolders/new/@create/" + type.getName();
    }

    private static void assertCreated(final Class<?> type,
                                      final String name,
                                      final String step) throws Exception {
        // For the name "paper" and the step "workingpaper-basicproperties", the expected path is
        // "/info/documents/new/paper/@workingpaper-basicproperties". The text ": paper<" matches
        // the name directly before a closing tag.
        final String stepPath = String.format("/info/documents/new/%s/@%s", name, step);
        postAndRedirect(create(type), stepPath,
                        "name", name, "locale", "en", "title", "Title of " + name);
        assertContains(page(stepPath), ": " + name + "<", "Title of " + name);
    }

    @Test
    void createsAWorkingPaper() throws Exception {
        assertContains(page(create(WorkingPaperItem.class)), "Create a new working paper.");
        assertCreated(WorkingPaperItem.class, "paper", "workingpaper-basicproperties");
    }

    @Test
    void createsAnInternetArticle() throws Exception {
        assertCreated(InternetArticleItem.class, "article", "internetarticle-basicproperties");
    }

    @Test
    void createsProceedings() throws Exception {
        assertCreated(ProceedingsItem.class, "procs", "proceedings-basicproperties");
    }

    @Test
    void refusesAnEmptyNameAndUnknownTypes() throws Exception {
        assertContains(postAndShow(create(ProceedingsItem.class),
                                   "name", "", "locale", "en", "title", "Untitled"),
                       "Create new proceedings.", "The name must not be empty.");
        // The refused post must leave nothing at the path "new" in the section.
        assertTrue(server.getBean(ContentItemRepository.class).findByPath(section, "new")
                       .isEmpty());
        // String has no create step registered, so the page reports that.
        assertContains(page(create(String.class)), "No create step for document type");
    }

}
