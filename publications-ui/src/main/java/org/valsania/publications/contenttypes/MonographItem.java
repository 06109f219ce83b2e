package org.valsania.publications.contenttypes;

import org.valsania.publications.Monograph;

/**
 * The document of a {@link Monograph}.
 */
public class MonographItem extends PublicationItem<Monograph> {

}
