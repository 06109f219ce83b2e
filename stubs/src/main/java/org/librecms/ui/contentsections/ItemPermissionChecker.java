/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.ui.contentsections;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.enterprise.context.ApplicationScoped;

import org.librecms.contentsection.ContentItem;

/**
 * Grants editing every document, except those whose editing a test has revoked.
 */
@ApplicationScoped
public class ItemPermissionChecker {

    private final Set<Long> revoked = ConcurrentHashMap.newKeySet();

    public boolean canEditItem(final ContentItem item) {
        return !revoked.contains(item.getObjectId());
    }

    public void revokeEditing(final ContentItem item) {
        revoked.add(item.getObjectId());
    }

}
