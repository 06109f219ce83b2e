/*
 * Starts one host per test class and checks the sci project funding steps over HTTP: text and
 * word-count resources, the sponsoring save-order service, the 403/404/400 answers for denied,
 * unknown or wrong documents, and message beans in a Facelets view. The server, client and section
 * are static and shared by every test, so the content saved by one test stays visible to the
 * others. Each test therefore names its own document, because a lookup by path returns any one
 * item with that path.
 */
package org.valsania.contenttypes.sciproject.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Locale;


import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.libreccm.webapp.HostClient;
import org.libreccm.webapp.HostServer;
import org.librecms.contentsection.ContentItem;
import org.librecms.contentsection.ContentItemRepository;
import org.librecms.contentsection.ContentSection;
import org.librecms.contentsection.ContentSectionRepository;
import org.librecms.ui.contentsections.ItemPermissionChecker;
import org.valsania.contenttypes.sciproject.SciProject;
import org.valsania.contenttypes.sciproject.Sponsoring;
import org.valsania.contenttypes.sciproject.SponsoringRepository;

class SciProjectFundingStepsTest {

    private static final String JSON = "application/json";

    private static HostServer server;

    private static HostClient client;

    /**
     * The section whose name "research" is the first segment of every document URL the tests call.
     */
    private static ContentSection section;

    @BeforeAll
    static void startHost() throws Exception {
        server = HostServer.start(0);
        client = new HostClient(server);
        section = new ContentSection("research");
        server.getBean(ContentSectionRepository.class).save(section);
        // A plain document that is not a SciProject, so the steps can be checked against a
        // document of the wrong type.
        final ContentItem other = new ContentItem();
        other.setDisplayName("note");
        other.setContentSection(section);
        server.getBean(ContentItemRepository.class).save(other);
    }

    @AfterAll
    static void stopHost() throws Exception {
        server.stop();
    }

    /**
     * Builds and saves a project at path "/name" in the research section, with English funding and
     * German funding volume only. Each sponsoring is saved before it is added so that it has an ID
     * from 1 upwards, which order() needs.
     */
    private static SciProject createProject(final String name, final int sponsorings) {
        final SciProject project = new SciProject();
        project.setDisplayName(name);
        project.setContentSection(section);
        project.getFunding().putValue(Locale.ENGLISH, "<p>Funded by <b>the Council</b></p>");
        project.getFundingVolume().putValue(Locale.GERMAN, "<p>100.000 Euro</p>");
        for (int i = 0; i < sponsorings; i++) {
            final Sponsoring sponsoring = new Sponsoring();
            server.getBean(SponsoringRepository.class).save(sponsoring);
            project.getSponsoring().add(sponsoring);
        }
        server.getBean(ContentItemRepository.class).save(project);
        return project;
    }

    /**
     * Writes the JSON list of sponsoring IDs, as strings, in the order of the given indexes. For
     * example, with IDs 7, 8 and 9 at indexes 0 to 2, order(project, 2, 0, 1) gives ["9","7","8"].
     */
    private static String order(final SciProject project, final int... indexes) {
        final StringBuilder json = new StringBuilder("[");
        for (final int index : indexes) {
            // Only "[" has been written before the first element (length 1), so no comma goes in
            // front of it.
            json.append(json.length() > 1 ? "," : "")
                .append('"')
                .append(project.getSponsoring().get(index).getSponsoringId())
                .append('"');
        }
        return json.append(']').toString();
    }

    @Test
    void fundingResourcesAnswerTextsAndWordCounts() throws Exception {
        createProject("texts", 0);
        final String step = "/research/documents/texts/@sciproject-funding-resources";

        assertEquals("<p>Funded by <b>the Council</b></p>",
                     client.get(step + "/funding/en").body());
        assertEquals("<p>100.000 Euro</p>", client.get(step + "/fundingvolume/de").body());
        // These counts are the words of the text without its tags: "Funded by the Council" has 4
        // and "100.000 Euro" has 2. A locale with no value counts 0.
        assertEquals("4", client.get(step + "/project-funding/wordcount/en").body());
        assertEquals("2", client.get(step + "/fundingvolume/wordcount/de").body());
        assertEquals("0", client.get(step + "/fundingvolume/wordcount/en").body());
    }

    @Test
    void fundingResourcesAnswerNotFoundForOtherDocuments() throws Exception {
        assertEquals(404, client.get("/research/documents/missing/@sciproject-funding-resources"
                                         + "/funding/en").statusCode());
        // Unlike save-order, which answers 400 for this document that is not a project, the
        // resources answer 404.
        assertEquals(404, client.get("/research/documents/note/@sciproject-funding-resources"
                                         + "/fundingvolume/en").statusCode());
    }

    @Test
    void fundingStepsAreDeniedWithoutEditPermission() throws Exception {
        final SciProject project = createProject("secret", 2);
        server.getBean(ItemPermissionChecker.class).revokeEditing(project);

        assertEquals(403, client.get("/research/documents/secret/@sciproject-funding-resources"
                                         + "/funding/en").statusCode());
        assertEquals(403, client.post("/research/documents/secret/@sciproject-funding-service"
                                          + "/sponsoring/save-order",
                                      JSON,
                                      order(project, 1, 0)).statusCode());
        // A denied request must leave each sponsoring's order at its default of 0.
        assertEquals(0, project.getSponsoring().get(0).getOrder());
    }

    @Test
    void saveOrderSetsEachSponsoringToItsPosition() throws Exception {
        final SciProject project = createProject("ordered", 3);

        assertEquals(200, client.post("/research/documents/ordered/@sciproject-funding-service"
                                          + "/sponsoring/save-order",
                                      JSON,
                                      order(project, 2, 0, 1)).statusCode());
        // Each sponsoring's order is its position in the sent list. Index 2 comes first, so it
        // gets order 0, and indexes 0 and 1 get orders 1 and 2.
        assertEquals(1, project.getSponsoring().get(0).getOrder());
        assertEquals(2, project.getSponsoring().get(1).getOrder());
        assertEquals(0, project.getSponsoring().get(2).getOrder());
    }

    @Test
    void saveOrderRefusesBadListsAndDocuments() throws Exception {
        final SciProject project = createProject("refused", 2);
        final String service = "/@sciproject-funding-service/sponsoring/save-order";
        final String path = "/research/documents/refused" + service;

        // Lists a single ID of the project's two sponsorings.
        assertEquals(400, client.post(path, JSON, order(project, 0)).statusCode());
        // ID 0 is never handed out, since IDs start at 1. ID 1 need not belong to this project.
        assertEquals(400, client.post(path, JSON, "[\"0\",\"1\"]").statusCode());
        assertEquals(404, client.post("/nosection/documents/refused" + service, JSON, "[]")
            .statusCode());
        assertEquals(404, client.post("/research/documents/missing" + service, JSON, "[]")
            .statusCode());
        assertEquals(400, client.post("/research/documents/note" + service, JSON, "[]")
            .statusCode());
    }

    @Test
    void messageBeansGiveTheTextsOfTheirBundlesInViews() throws Exception {
        // Plain JDK client against the Facelets servlet, since views are not served under the
        // JAX-RS path.
        final String page = HttpClient
            .newHttpClient()
            .send(HttpRequest
                .newBuilder(URI.create(String.format(
                    "http://127.0.0.1:%d/sciproject-messages.xhtml", server.getPort())))
                .build(),
                  HttpResponse.BodyHandlers.ofString())
            .body();

        assertTrue(page.contains("<p>Funding volume</p>"), page);
        assertTrue(page.contains("<p>Contact person</p>"), page);
    }

}
