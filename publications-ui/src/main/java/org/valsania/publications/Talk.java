package org.valsania.publications;

/**
 * A talk given at an event.
 */
public class Talk extends Publication {

}
