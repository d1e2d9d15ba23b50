/*
 * Holds only the category name, read from "c_name" in CategoryActivity's response.
 */
package com.quick.patrikanews.model;

/**
 * A live news category; its name is the video search query.
 */
public class Category {
    private String c_name;

    public String getC_name() { return c_name; }
    public void setC_name(String c_name) { this.c_name = c_name; }
}
