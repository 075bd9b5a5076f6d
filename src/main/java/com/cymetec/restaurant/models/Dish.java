/*
 * A plain holder of one dish's data, with getters and setters and no checks of its own.
 */
package com.cymetec.restaurant.models;

/**
 * A dish of the menu, or a line of the cart, where price holds the line total.
 */
public class Dish {
    /**
     * The id is a string here, while Category ids are ints.
     */
    private String id;
    private String title;
    private String description;
    /**
     * For a cart line, 2 of a dish priced 350 would hold 700.0.
     */
    private double price;
    private int category_id;
    private String image;
    /**
     * The count chosen for this dish; MenuTest shows that it is kept while the category filter
     * changes.
     */
    private int quantity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
