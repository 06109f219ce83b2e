/*
 * Lets a collected volume be kept as a content section asset by holding a reference to the volume.
 */
package org.valsania.publications.assets;

import org.librecms.contentsection.Asset;
import org.valsania.publications.CollectedVolume;

/**
 * An asset holding a {@link CollectedVolume}.
 */
public class CollectedVolumeAsset extends Asset {

    /**
     * Null until set; the asset's own title is separate from the volume's title.
     */
    private CollectedVolume collectedVolume;

    public CollectedVolume getCollectedVolume() {
        return collectedVolume;
    }

    public void setCollectedVolume(final CollectedVolume collectedVolume) {
        this.collectedVolume = collectedVolume;
    }

}
