/*
 * Holds one line segment of a transfer request: the line's id and name, plus a start stop and an
 * end stop, each given by index and name. TransferLineRest sends only lineID, startStopIndex and
 * endStopIndex; the names are carried but never sent.
 */
package com.jalranix.trafficTransferanalyst;

public class LineItem {

		private int lineID;
		private String lineName;
		/**
		 * Stop indexes are passed to the service as plain integers, with no range check here.
		 */
		private int startStopIndex;
		private String startStopName;
		private int endStopIndex;
		private String endStopName;
		public int getLineID() {
			return lineID;
		}
		public void setLineID(int lineID) {
			this.lineID = lineID;
		}
		public String getLineName() {
			return lineName;
		}
		public void setLineName(String lineName) {
			this.lineName = lineName;
		}
		public int getStartStopIndex() {
			return startStopIndex;
		}
		public void setStartStopIndex(int startStopIndex) {
			this.startStopIndex = startStopIndex;
		}
		public String getStartStopName() {
			return startStopName;
		}
		public void setStartStopName(String startStopName) {
			this.startStopName = startStopName;
		}
		public int getEndStopIndex() {
			return endStopIndex;
		}
		public void setEndStopIndex(int endStopIndex) {
			this.endStopIndex = endStopIndex;
		}
		public String getEndStopName() {
			return endStopName;
		}
		public void setEndStopName(String endStopName) {
			this.endStopName = endStopName;
		}
}
