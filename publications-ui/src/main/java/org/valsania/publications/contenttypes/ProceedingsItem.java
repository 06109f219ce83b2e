package org.valsania.publications.contenttypes;

import org.valsania.publications.Proceedings;

/**
 * The document of a {@link Proceedings}.
 */
public class ProceedingsItem extends PublicationItem<Proceedings> {

}
