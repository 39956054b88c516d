package org.telnerix.learnrussianapp;

/**
 * One stored favourite, keyed by the phrase's English text.
 */
public class favs {

    String name;

    public favs(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
