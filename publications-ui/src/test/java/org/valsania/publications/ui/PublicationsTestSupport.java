/*
 * Shared base for UI tests. Before all tests of a subclass it starts a HostServer, creates a
 * client bound to it and saves a content section named "info", and after all tests it stops the
 * server. The helpers store documents and assets through repository beans taken from the server,
 * then send HTTP requests and assert status codes, redirect targets and page text. The server,
 * client and section are static, so every test in one class shares them and sees the data that
 * earlier tests stored.
 */
package org.valsania.publications.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpResponse;
import java.util.Locale;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.libreccm.webapp.HostClient;
import org.libreccm.webapp.HostServer;
import org.librecms.assets.Person;
import org.librecms.assets.PersonName;
import org.librecms.contentsection.Asset;
import org.librecms.contentsection.AssetRepository;
import org.librecms.contentsection.ContentItemRepository;
import org.librecms.contentsection.ContentSection;
import org.librecms.contentsection.ContentSectionRepository;
import org.valsania.publications.Publication;
import org.valsania.publications.PublicationRepository;
import org.valsania.publications.contenttypes.PublicationItem;

/**
 * Starts the stand-in host for a test class, with a section "info", and puts content into it.
 */
public abstract class PublicationsTestSupport {

    protected static HostServer server;

    protected static HostClient client;

    protected static ContentSection section;

    @BeforeAll
    static void startHost() throws Exception {
        server = HostServer.start(0);
        client = new HostClient(server);
        section = new ContentSection("info");
        // The section is saved before any helper attaches documents or assets to it.
        server.getBean(ContentSectionRepository.class).save(section);
    }

    @AfterAll
    static void stopHost() throws Exception {
        server.stop();
    }

    /**
     * A document named {@code name} in the folder "pubs", holding the publication.
     */
    protected static <P extends Publication> P addDocument(final PublicationItem<P> item,
                                                           final P publication,
                                                           final String name) {
        // Each publication gets an English title built from the name, so a test can look for
        // "Title of " plus the name in a page.
        publication.getTitle().putValue(Locale.ENGLISH, "Title of " + name);
        // The publication is saved first and then set on the item, which is saved afterwards.
        server.getBean(PublicationRepository.class).save(publication);
        item.setPublication(publication);
        item.setDisplayName(name);
        item.setContentSection(section);
        // Every document goes into the same folder, "pubs".
        item.setFolderPath("pubs");
        server.getBean(ContentItemRepository.class).save(item);
        return publication;
    }

    protected static <A extends Asset> A addAsset(final A asset, final String path) {
        asset.setContentSection(section);
        // The text before the last '/' becomes the folder and the text after it becomes the name;
        // for "persons/Smith" that gives folder "persons" and name "Smith". A path without '/'
        // makes substring(0, -1) throw StringIndexOutOfBoundsException.
        asset.setFolderPath(path.substring(0, path.lastIndexOf('/')));
        asset.setDisplayName(path.substring(path.lastIndexOf('/') + 1));
        server.getBean(AssetRepository.class).save(asset);
        return asset;
    }

    protected static Person addPerson(final String surname) {
        final Person person = new Person();
        // Only the surname varies between test persons; it also becomes the asset name under
        // "persons/".
        person.setPersonName(new PersonName(surname, "Jo"));
        return addAsset(person, "persons/" + surname);
    }

    protected static String page(final String path) throws Exception {
        final HttpResponse<String> response = client.get(path);
        // The body is passed as the assertion message, so a failed status check shows the page the
        // server returned.
        assertEquals(200, response.statusCode(), response.body());
        return response.body();
    }

    /**
     * Posts the form and checks that it redirects to the step at {@code stepPath}.
     */
    protected static void postAndRedirect(final String path,
                                          final String stepPath,
                                          final String... form) throws Exception {
        final HttpResponse<String> response = client.postForm(path, form);
        // The step is expected to answer a successful change with 303 See Other.
        assertEquals(303, response.statusCode(), response.body());
        // Only the path of the Location header is compared, so host, port and query are ignored.
        // For stepPath "/info/documents/x/@proceedings-basicproperties" the expected path is
        // "/@contentsections/info/documents/x/@proceedings-basicproperties". A missing header
        // makes get() throw NoSuchElementException.
        assertEquals("/@contentsections" + stepPath,
                     URI.create(response.headers().firstValue("Location").get())
                         .getPath());
    }

    /**
     * Posts the form and returns the page shown in answer, with no redirect.
     */
    protected static String postAndShow(final String path,
                                        final String... form) throws Exception {
        final HttpResponse<String> response = client.postForm(path, form);
        // A 200 here means the step rendered a page instead of redirecting, as setPublisher does
        // when no asset matches.
        assertEquals(200, response.statusCode(), response.body());
        return response.body();
    }

    protected static void assertContains(final String page, final String... texts) {
        // Each text is checked separately, and the message lambda builds the failure text only
        // when a check fails.
        for (final String text : texts) {
            assertTrue(page.contains(text), () -> String.format("%s not in %s", text, page));
        }
    }

}
