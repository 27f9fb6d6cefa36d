/*
 * Declares the list operations that a backing data source must supply: counting items, indexed
 * lookup, moving, swapping, removing and undoing the last removal.
 */
package com.peldadex.manager.ui.home.common;

public abstract class AbstractDataProvider<T> {

	public abstract int getCount();

	public abstract T getItem(int index);

	public abstract void moveItem(int fromPosition, int toPosition);

	public abstract void removeItem(int position);

	public abstract int undoLastRemoval();

	public abstract void swapItem(int fromPosition, int toPosition);

}
