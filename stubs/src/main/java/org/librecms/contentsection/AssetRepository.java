/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.contentsection;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import javax.enterprise.context.ApplicationScoped;

/**
 * The assets of all content sections, in memory.
 */
@ApplicationScoped
public class AssetRepository {

    private final AtomicLong lastId = new AtomicLong();

    private final Map<Long, Asset> assets = new ConcurrentHashMap<>();

    /**
     * Stores the asset; a new one gets its ID here.
     */
    public void save(final Asset asset) {
        if (asset.getObjectId() == 0) {
            asset.setObjectId(lastId.incrementAndGet());
        }
        assets.put(asset.getObjectId(), asset);
    }

    public <T extends Asset> Optional<T> findById(final long assetId, final Class<T> type) {
        return Optional.ofNullable(assets.get(assetId)).filter(type::isInstance).map(type::cast);
    }

    public <T extends Asset> Optional<T> findByUuidAndType(final String uuid,
                                                           final Class<T> type) {
        return findByType(type)
            .stream()
            .filter(asset -> asset.getUuid().equals(uuid))
            .findAny();
    }

    public <T extends Asset> List<T> findByType(final Class<T> type) {
        return assets
            .values()
            .stream()
            .filter(type::isInstance)
            .map(type::cast)
            .collect(Collectors.toList());
    }

    /**
     * Finds the asset at this path in any content section.
     */
    public Optional<Asset> findByPath(final String path) {
        final String normalized = ContentSectionRepository.normalizePath(path);
        return assets
            .values()
            .stream()
            .filter(asset -> asset.getPath().equals(normalized))
            .findAny();
    }

    public Optional<Asset> findByPath(final ContentSection section, final String path) {
        return findByPath(path).filter(asset -> asset.getContentSection() == section);
    }

}
