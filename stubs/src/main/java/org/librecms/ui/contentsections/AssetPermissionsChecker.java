/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.ui.contentsections;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.enterprise.context.ApplicationScoped;

import org.librecms.contentsection.Asset;

/**
 * Grants editing every asset, except those whose editing a test has revoked.
 */
@ApplicationScoped
public class AssetPermissionsChecker {

    private final Set<Long> revoked = ConcurrentHashMap.newKeySet();

    public boolean canEditAsset(final Asset asset) {
        return !revoked.contains(asset.getObjectId());
    }

    public void revokeEditing(final Asset asset) {
        revoked.add(asset.getObjectId());
    }

}
