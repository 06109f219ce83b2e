package org.valsania.publications;

/**
 * A volume collecting articles of several authors.
 */
public class CollectedVolume extends PublicationWithPublisher {

}
