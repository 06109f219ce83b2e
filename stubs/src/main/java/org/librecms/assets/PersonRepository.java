/*
 * Stand-in for the host CMS that loads the authoring steps: the real host can not be had here.
 */
package org.librecms.assets;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.librecms.contentsection.AssetRepository;

/**
 * Finds the {@link Person} assets.
 */
@ApplicationScoped
public class PersonRepository {

    @Inject
    private AssetRepository assetRepo;

    public Optional<Person> findById(final long personId) {
        return assetRepo.findById(personId, Person.class);
    }

    public List<Person> findBySurname(final String surname) {
        return assetRepo
            .findByType(Person.class)
            .stream()
            .filter(person -> person.getPersonName().getSurname().equals(surname))
            .collect(Collectors.toList());
    }

}
