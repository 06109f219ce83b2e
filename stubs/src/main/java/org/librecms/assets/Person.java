/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.assets;

import org.librecms.contentsection.Asset;

/**
 * A person asset, such as an author.
 */
public class Person extends Asset {

    private PersonName personName;

    public PersonName getPersonName() {
        return personName;
    }

    public void setPersonName(final PersonName personName) {
        this.personName = personName;
    }

}
