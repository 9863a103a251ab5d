// Stand-in for Chris Banes' Android-PullToRefresh ILoadingLayout (com.handmark.pulltorefresh.library, served only as apklib sources): the text of the pull header.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	void setLastUpdatedLabel(CharSequence label);
}
