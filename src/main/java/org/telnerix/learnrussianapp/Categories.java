package org.telnerix.learnrussianapp;

/**
 * One category card: its display name, which lowercased is also its key in the raw resource "all"
 * and the name of its image in assets/cat_images.
 */
public class Categories {

    private String category_name;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
