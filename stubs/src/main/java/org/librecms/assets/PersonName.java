/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.assets;

/**
 * The name of a {@link Person}.
 */
public class PersonName {

    private final String surname;

    private final String givenName;

    public PersonName(final String surname, final String givenName) {
        this.surname = surname;
        this.givenName = givenName;
    }

    public String getSurname() {
        return surname;
    }

    public String getGivenName() {
        return givenName;
    }

}
