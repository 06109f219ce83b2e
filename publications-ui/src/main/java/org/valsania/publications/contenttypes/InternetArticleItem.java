package org.valsania.publications.contenttypes;

import org.valsania.publications.InternetArticle;

/**
 * The document of a {@link InternetArticle}.
 */
public class InternetArticleItem extends PublicationItem<InternetArticle> {

}
