/*
 * Generic click listener that receives an item's data and its position.
 */
package com.evranor.app.utils;

public interface CommonItemClickListener<T> {
  void onItemClick(T data, int position);
}
