/*
 * Holds a publisher's name and place, plus a random UUID set at construction.
 */
package org.valsania.publications;

import java.util.UUID;

/**
 * A publisher, with the place where it is.
 */
public class Publisher {

    /**
     * Publisher has no numeric ID, so this UUID is its only identifier here.
     */
    private final String uuid = UUID.randomUUID().toString();

    private String name;

    private String place;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(final String place) {
        this.place = place;
    }

}
