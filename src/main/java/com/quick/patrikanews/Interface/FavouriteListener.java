/*
 * Callbacks a list row fires, carrying the row's position.
 */
package com.quick.patrikanews.Interface;

public interface FavouriteListener {
     void onFavouriteRemoveClick(int pos);
     void onItemClick(int pos);
}
