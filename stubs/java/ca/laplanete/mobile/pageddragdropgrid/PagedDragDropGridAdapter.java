// Stand-in for PagedDragDropGrid's PagedDragDropGridAdapter (ca.laplanete.mobile.pageddragdropgrid, not served on Maven Central): gives a PagedDragDropGrid its pages, grid size and item views, and hears of item moves.
package ca.laplanete.mobile.pageddragdropgrid;

import android.view.View;

public interface PagedDragDropGridAdapter {

	int pageCount();

	int itemCountInPage(int page);

	View view(int page, int index);

	int rowCount();

	int columnCount();

	void printLayout();

	void swapItems(int pageIndex, int itemIndexA, int itemIndexB);

	void moveItemToPreviousPage(int pageIndex, int itemIndex);

	void moveItemToNextPage(int pageIndex, int itemIndex);

	void deleteItem(int pageIndex, int itemIndex);

	int deleteDropZoneLocation();

	boolean showRemoveDropZone();
}
