/*
 * Abstract two-level data source where each group of type G owns an ordered list of children of
 * type C, addressed by group position plus child position inside that group, with read, insert,
 * remove and clear operations.
 */
package com.peldadex.manager.ui.home.suppliers;

public abstract class GroupDataProvider<G, C> {

	public abstract int getGroupCount();

	public abstract int getChildCount(int groupItemPosition);

	public abstract G getGroupItem(int groupPosition);

	public abstract C getChildItem(int groupPosition, int childPosition);

	public abstract void removeGroupItem(int groupPosition);

	public abstract void removeChildItem(int groupPosition, int childPosition);

	public abstract void addGroupItem(int groupPosition, G group);

	public abstract void addChildItem(int groupPosition, int childPosition, C child);

	public abstract void clearChildren(int groupPosition);

	public abstract void clear();
}
