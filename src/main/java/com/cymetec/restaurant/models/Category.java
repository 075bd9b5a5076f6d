/*
 * Holds one menu category with a selection flag; its image can be set but has no getter here.
 */
package com.cymetec.restaurant.models;

public class Category {
    private int id;
    private String image;
    private String title;
    /**
     * Read by CategoriesAdapter to pick the colours of the category's title.
     */
    private boolean is_selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
