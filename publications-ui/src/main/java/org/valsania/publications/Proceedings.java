package org.valsania.publications;

/**
 * The proceedings of a conference, holding its papers.
 */
public class Proceedings extends PublicationWithPublisher {

}
