package org.valsania.publications.contenttypes;

import org.valsania.publications.WorkingPaper;

/**
 * The document of a {@link WorkingPaper}.
 */
public class WorkingPaperItem extends PublicationItem<WorkingPaper> {

}
