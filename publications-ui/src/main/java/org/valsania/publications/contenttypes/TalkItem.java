package org.valsania.publications.contenttypes;

import org.valsania.publications.Talk;

/**
 * The document of a {@link Talk}.
 */
public class TalkItem extends PublicationItem<Talk> {

}
