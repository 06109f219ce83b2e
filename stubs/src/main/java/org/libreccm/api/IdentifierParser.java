/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.libreccm.api;

import javax.enterprise.context.ApplicationScoped;

/**
 * Tells an ID (digits only) and a UUID from any other identifier.
 */
@ApplicationScoped
public class IdentifierParser {

    private static final String UUID_PATTERN
        = "\\p{XDigit}{8}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{12}";

    public Identifier parseIdentifier(final String identifier) {
        final String value = identifier.trim();
        if (value.matches("\\d+")) {
            return new Identifier(Identifier.Type.ID, value);
        } else if (value.matches(UUID_PATTERN)) {
            return new Identifier(Identifier.Type.UUID, value);
        } else {
            return new Identifier(Identifier.Type.PROPERTY, value);
        }
    }

}
