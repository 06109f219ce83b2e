/*
 * Starts a HostServer on the port from the system property "port" and fills it with demo data. It
 * creates one content section, a project document with funding texts in two languages and three
 * ordered sponsorings, person and publisher assets, a series, six publication documents and a
 * collected volume held by an asset. Every printed URL is built from the section name, folder
 * paths and display names used when saving. Those strings must change together.
 */
package org.valsania.example;

import java.util.Locale;

import org.libreccm.webapp.HostServer;
import org.librecms.assets.Person;
import org.librecms.assets.PersonName;
import org.librecms.contentsection.Asset;
import org.librecms.contentsection.AssetRepository;
import org.librecms.contentsection.ContentItemRepository;
import org.librecms.contentsection.ContentSection;
import org.librecms.contentsection.ContentSectionRepository;
import org.valsania.contenttypes.sciproject.SciProject;
import org.valsania.contenttypes.sciproject.Sponsoring;
import org.valsania.contenttypes.sciproject.SponsoringRepository;
import org.valsania.publications.CollectedVolume;
import org.valsania.publications.InProceedings;
import org.valsania.publications.InternetArticle;
import org.valsania.publications.Monograph;
import org.valsania.publications.Proceedings;
import org.valsania.publications.Publication;
import org.valsania.publications.PublicationRepository;
import org.valsania.publications.Publisher;
import org.valsania.publications.Series;
import org.valsania.publications.SeriesRepository;
import org.valsania.publications.Talk;
import org.valsania.publications.WorkingPaper;
import org.valsania.publications.assets.CollectedVolumeAsset;
import org.valsania.publications.assets.PublisherAsset;
import org.valsania.publications.contenttypes.InProceedingsItem;
import org.valsania.publications.contenttypes.InternetArticleItem;
import org.valsania.publications.contenttypes.MonographItem;
import org.valsania.publications.contenttypes.ProceedingsItem;
import org.valsania.publications.contenttypes.PublicationItem;
import org.valsania.publications.contenttypes.TalkItem;
import org.valsania.publications.contenttypes.WorkingPaperItem;

/**
 * The start: serves the steps with the stand-in host on the port of the setting {@code port}
 * (default 8080) and puts demo content into its storage.
 */
public final class Main {

    /**
     * The class holds only static methods, so it is never instantiated.
     */
    private Main() {
        super();
    }

    public static void main(final String[] args) throws Exception {
        // Integer.getInteger reads a JVM system property, not an argument or environment variable,
        // so a missing or non-numeric value gives 8080; for example, -Dport=9090 makes every
        // printed URL use 9090.
        final HostServer server = HostServer.start(Integer.getInteger("port", 8080));
        // The section segment "info" must stay equal to the name of the section created below, or
        // the printed URLs lead nowhere.
        final String base = String.format("http://127.0.0.1:%d/@contentsections/info",
                                          server.getPort());

        // Every document and asset below is attached to this one section object.
        final ContentSection section = new ContentSection("info");
        server.getBean(ContentSectionRepository.class).save(section);
        final ContentItemRepository itemRepo = server.getBean(ContentItemRepository.class);

        final SciProject project = new SciProject();
        project.setDisplayName("project1");
        project.setContentSection(section);
        // The folder path "projects" and the display name "project1" together form the segment
        // documents/projects/project1 in projectPath.
        project.setFolderPath("projects");
        // The values are HTML fragments stored per locale; the English and German amounts differ
        // only in digit grouping, 250,000 against 250.000.
        project.getFunding().putValue(Locale.ENGLISH,
                                      "<p>Funded by the <b>Research Council</b>.</p>");
        project.getFunding().putValue(Locale.GERMAN,
                                      "<p>Gefördert vom <b>Forschungsrat</b>.</p>");
        project.getFundingVolume().putValue(Locale.ENGLISH, "<p>250,000 Euro</p>");
        project.getFundingVolume().putValue(Locale.GERMAN, "<p>250.000 Euro</p>");
        final SponsoringRepository sponsoringRepo = server.getBean(SponsoringRepository.class);
        // The order is read from the list size before the add, so the three sponsorings get orders
        // 0, 1 and 2 in array order.
        for (final String sponsor : new String[]{"Research Council", "City", "Foundation"}) {
            final Sponsoring sponsoring = new Sponsoring();
            sponsoring.setSponsor(sponsor);
            sponsoring.setOrder(project.getSponsoring().size());
            // Each sponsoring is saved before it is attached to the project.
            sponsoringRepo.save(sponsoring);
            project.getSponsoring().add(sponsoring);
        }
        // The project is saved only after the loop, so this save sees all three sponsorings.
        itemRepo.save(project);

        // The IDs are joined with ", ", so IDs 4, 5 and 6 print as "4, 5, 6"; with no sponsorings,
        // reduce yields an empty Optional and "" is printed.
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

        final AssetRepository assetRepo = server.getBean(AssetRepository.class);
        final Person doe = new Person();
        doe.setPersonName(new PersonName("Doe", "Jane"));
        // Persons are stored only as assets, under the folder "persons".
        addAsset(assetRepo, section, doe, "persons", "doe");
        final Person smith = new Person();
        smith.setPersonName(new PersonName("Smith", "John"));
        addAsset(assetRepo, section, smith, "persons", "smith");
        final Publisher publisher = new Publisher();
        publisher.setName("Academic Press");
        publisher.setPlace("Bremen");
        // The Publisher object is not saved in any repository of its own; it is stored only
        // through this asset.
        final PublisherAsset publisherAsset = new PublisherAsset();
        publisherAsset.setPublisher(publisher);
        addAsset(assetRepo, section, publisherAsset, "publishers", "academic-press");

        // Saving gives the series a nonzero ID, which is printed below; nothing here links it to a
        // publication.
        final Series series = new Series();
        series.getTitle().putValue(Locale.ENGLISH, "Working Papers in Research");
        server.getBean(SeriesRepository.class).save(series);

        // Each call stores the publication and then its document under "publications"; only the
        // proceedings are kept, for their ID.
        addPublication(server, section, new WorkingPaperItem(), new WorkingPaper(),
                       "workingpaper1", "On Working Papers");
        addPublication(server, section, new TalkItem(), new Talk(), "talk1", "A Talk");
        addPublication(server, section, new MonographItem(), new Monograph(),
                       "monograph1", "A Monograph");
        addPublication(server, section, new InProceedingsItem(), new InProceedings(),
                       "paper1", "A Paper");
        final Proceedings proceedings = addPublication(
            server, section, new ProceedingsItem(), new Proceedings(),
            "proceedings1", "Proceedings of the Research Conference");
        addPublication(server, section, new InternetArticleItem(), new InternetArticle(),
                       "article1", "An Internet Article");

        // The collected volume has no document of its own: it gets its ID from the publication
        // repository and is then wrapped in an asset stored at volumes/essays, the path printed
        // for its edit step.
        final CollectedVolume collectedVolume = new CollectedVolume();
        collectedVolume.getTitle().putValue(Locale.ENGLISH, "Essays on Research");
        server.getBean(PublicationRepository.class).save(collectedVolume);
        final CollectedVolumeAsset collectedVolumeAsset = new CollectedVolumeAsset();
        collectedVolumeAsset.setCollectedVolume(collectedVolume);
        // The asset's title is set apart from the volume's title, so both carry the same text.
        collectedVolumeAsset.getTitle().putValue(Locale.ENGLISH, "Essays on Research");
        addAsset(assetRepo, section, collectedVolumeAsset, "volumes", "essays");

        // All values are read after the saves; the proceedings and series IDs are nonzero because
        // their repositories assigned them.
        System.out.printf("Publications (authors: IDs %d, %d or surnames Doe, Smith; publisher: "
                              + "ID %d or path publishers/academic-press; proceedings: ID %d; "
                              + "series: ID %d):%n",
                          doe.getObjectId(),
                          smith.getObjectId(),
                          publisherAsset.getObjectId(),
                          proceedings.getPublicationId(),
                          series.getSeriesId());
        final String publications = base + "/documents/publications";
        // Each step starts with a document's display name, so these names must match the
        // addPublication calls above.
        for (final String step : new String[]{"workingpaper1/@workingpaper-basicproperties",
                                              "workingpaper1/@workingpaper-extendedproperties",
                                              "talk1/@talk-basicproperties",
                                              "monograph1/@monograph-basicproperties",
                                              "paper1/@inproceedings-basicproperties",
                                              "proceedings1/@proceedings-basicproperties",
                                              "proceedings1/@proceedings-extendedproperties",
                                              "article1/@internetarticle-basicproperties",
                                              "article1/@internetarticle-extendedproperties"}) {
            System.out.printf("  %s/%s%n", publications, step);
        }
        System.out.printf("  %s/assets/volumes/essays/@collectedvolume-edit%n", base);
        System.out.println("Create steps:");
        // getName gives the fully qualified class name, for example
        // org.valsania.publications.contenttypes.WorkingPaperItem, which becomes the last segment
        // of the create URL.
        for (final Class<?> type : new Class<?>[]{WorkingPaperItem.class,
                                                  InternetArticleItem.class,
                                                  ProceedingsItem.class}) {
            System.out.printf("  %s/documentfolders/publications/@create/%s%n",
                              base,
                              type.getName());
        }
    }


    /**
     * Sets the section, the folder path and the display name before saving, so the asset is
     * reachable as folderPath/name, the form used in the printed asset URLs.
     */
    private static void addAsset(final AssetRepository assetRepo,
                                 final ContentSection section,
                                 final Asset asset,
                                 final String folderPath,
                                 final String name) {
        asset.setContentSection(section);
        asset.setFolderPath(folderPath);
        asset.setDisplayName(name);
        assetRepo.save(asset);
    }

    /**
     * The type parameter ties each document type to its publication type, so WorkingPaperItem
     * accepts only a WorkingPaper. The publication is saved before the document, so it already has
     * its ID when linked, and the same object is returned.
     */
    private static <P extends Publication> P addPublication(final HostServer server,
                                                            final ContentSection section,
                                                            final PublicationItem<P> item,
                                                            final P publication,
                                                            final String name,
                                                            final String title) {
        // Only the English title is set.
        publication.getTitle().putValue(Locale.ENGLISH, title);
        server.getBean(PublicationRepository.class).save(publication);
        item.setPublication(publication);
        item.setDisplayName(name);
        item.setContentSection(section);
        item.setFolderPath("publications");
        server.getBean(ContentItemRepository.class).save(item);
        return publication;
    }

}
