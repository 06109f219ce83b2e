/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.libreccm.configuration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.enterprise.context.ApplicationScoped;

/**
 * Holds one instance of each configuration class, created with its defaults on first use.
 */
@ApplicationScoped
public class ConfigurationManager {

    private final Map<Class<?>, Object> configurations = new ConcurrentHashMap<>();

    public <T> T findConfiguration(final Class<T> confClass) {
        return confClass.cast(configurations.computeIfAbsent(confClass, type -> {
            try {
                return type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException ex) {
                throw new IllegalArgumentException(
                    String.format("%s is not a configuration class.", type.getName()), ex);
            }
        }));
    }

}
