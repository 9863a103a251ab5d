// Stand-in for the AMap (Gaode) Android search SDK 7.x (it needs AMap servers): com.amap.api.services.help.InputtipsQuery.
package com.amap.api.services.help;

public class InputtipsQuery {
	public InputtipsQuery(String keyword, String city) {
	}

	/**
	 * Ignored in this stub; in AMap it confines the tips to the query's city.
	 */
	public void setCityLimit(boolean cityLimit) {
	}
}
