package cn.prineza.vegetables.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * An adapter of sections, each shown as one header row followed by its item rows. Positions in
 * the list count the header rows too: section 0's header is position 0, its first item 1.
 * A header row has position -1 within its section.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		int count = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			count += getCountForSection(i) + 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		int inSection = getPositionInSectionForPosition(position);
		return inSection < 0 ? null : getItem(getSectionForPosition(position), inSection);
	}

	@Override
	public long getItemId(int position) {
		return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int section = getSectionForPosition(position);
		int inSection = getPositionInSectionForPosition(position);
		if (inSection < 0) {
			return getSectionHeaderView(section, convertView, parent);
		}
		return getItemView(section, inSection, convertView, parent);
	}

	@Override
	public int getItemViewType(int position) {
		return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public int getSectionForPosition(int position) {
		int start = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			start += getCountForSection(i) + 1;
			if (position < start) {
				return i;
			}
		}
		return getSectionCount() - 1;
	}

	public boolean isSectionHeader(int position) {
		return getPositionInSectionForPosition(position) < 0;
	}

	/** The item index within its section, or -1 for the section's header row. */
	private int getPositionInSectionForPosition(int position) {
		int start = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			int next = start + getCountForSection(i) + 1;
			if (position < next) {
				return position - start - 1;
			}
			start = next;
		}
		return -1;
	}
}
