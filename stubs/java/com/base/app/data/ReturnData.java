// Stand-in for com.base.app.data.ReturnData (private library, not served): the result data passed in a Bundle.
package com.base.app.data;

import java.io.Serializable;

public class ReturnData implements Serializable {
	private static final long serialVersionUID = 1L;
}
