package org.valsania.publications.contenttypes;

import org.valsania.publications.InProceedings;

/**
 * The document of a {@link InProceedings}.
 */
public class InProceedingsItem extends PublicationItem<InProceedings> {

}
