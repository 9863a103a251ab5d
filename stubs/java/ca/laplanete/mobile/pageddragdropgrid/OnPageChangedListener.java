// Stand-in for PagedDragDropGrid's OnPageChangedListener (ca.laplanete.mobile.pageddragdropgrid, not served on Maven Central): told which page a PagedDragDropGrid settled on.
package ca.laplanete.mobile.pageddragdropgrid;

public interface OnPageChangedListener {

	void onPageChanged(PagedDragDropGrid sender, int newPageNumber);
}
