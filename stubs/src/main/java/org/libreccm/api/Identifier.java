/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.libreccm.api;

/**
 * An identifier entered by a user, with the kind of identifier it is.
 */
public class Identifier {

    public enum Type {
        ID,
        UUID,
        /**
         * Any other text, such as a name or a path.
         */
        PROPERTY
    }

    private final Type type;

    private final String identifier;

    Identifier(final Type type, final String identifier) {
        this.type = type;
        this.identifier = identifier;
    }

    public Type getType() {
        return type;
    }

    public String getIdentifier() {
        return identifier;
    }

}
