/*
 * Declares two setters through which an implementer receives an empty View.
 */
package cn.prineza.vegetables.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {
	
	public void setEmptyView(View emptyView);
	
	public void setEmptyViewInternal(View emptyView);
}
