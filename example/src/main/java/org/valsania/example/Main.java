package org.valsania.example;

import java.util.Locale;

import org.libreccm.webapp.HostServer;
import org.librecms.contentsection.ContentItemRepository;
import org.librecms.contentsection.ContentSection;
import org.librecms.contentsection.ContentSectionRepository;
import org.valsania.contenttypes.sciproject.SciProject;
import org.valsania.contenttypes.sciproject.Sponsoring;
import org.valsania.contenttypes.sciproject.SponsoringRepository;

/**
 * The start: serves the steps with the stand-in host on the port of the setting {@code port}
 * (default 8080) and puts demo content into its storage.
 */
public final class Main {

    private Main() {
        super();
    }

    public static void main(final String[] args) throws Exception {
        final HostServer server = HostServer.start(Integer.getInteger("port", 8080));
        final String base = String.format("http://127.0.0.1:%d/@contentsections/info",
                                          server.getPort());

        final ContentSection section = new ContentSection("info");
        server.getBean(ContentSectionRepository.class).save(section);
        final ContentItemRepository itemRepo = server.getBean(ContentItemRepository.class);

        final SciProject project = new SciProject();
        project.setDisplayName("project1");
        project.setContentSection(section);
        project.setFolderPath("projects");
        project.getFunding().putValue(Locale.ENGLISH,
                                      "<p>Funded by the <b>Research Council</b>.</p>");
        project.getFunding().putValue(Locale.GERMAN,
                                      "<p>Gefördert vom <b>Forschungsrat</b>.</p>");
        project.getFundingVolume().putValue(Locale.ENGLISH, "<p>250,000 Euro</p>");
        project.getFundingVolume().putValue(Locale.GERMAN, "<p>250.000 Euro</p>");
        final SponsoringRepository sponsoringRepo = server.getBean(SponsoringRepository.class);
        for (final String sponsor : new String[]{"Research Council", "City", "Foundation"}) {
            final Sponsoring sponsoring = new Sponsoring();
            sponsoring.setSponsor(sponsor);
            sponsoring.setOrder(project.getSponsoring().size());
            sponsoringRepo.save(sponsoring);
            project.getSponsoring().add(sponsoring);
        }
        itemRepo.save(project);

        System.out.printf("Sci project (sponsoring IDs %s):%n", project
                          .getSponsoring()
                          .stream()
                          .map(sponsoring -> Long.toString(sponsoring.getSponsoringId()))
                          .reduce((ids, id) -> ids + ", " + id)
                          .orElse(""));
        final String projectPath = base + "/documents/projects/project1";
        System.out.printf("  %s/@sciproject-funding-resources/funding/en%n", projectPath);
        System.out.printf("  %s/@sciproject-funding-resources/fundingvolume/de%n", projectPath);
        System.out.printf("  %s/@sciproject-funding-resources/project-funding/wordcount/en%n",
                          projectPath);
        System.out.printf("  %s/@sciproject-funding-resources/fundingvolume/wordcount/en%n",
                          projectPath);
        System.out.printf("  POST %s/@sciproject-funding-service/sponsoring/save-order%n",
                          projectPath);
    }

}
