/*
 * Holds one restaurant table: its id, name, image and status strings.
 */
package com.cymetec.restaurant.models;

public class Table {
    private String id;
    /**
     * The table's display name, shown in the grid and passed to MenuActivity under the key "name".
     */
    private String order_table;
    private String image;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_table() {
        return order_table;
    }

    public void setOrder_table(String order_table) {
        this.order_table = order_table;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
