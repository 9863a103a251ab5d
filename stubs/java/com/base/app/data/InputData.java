// Stand-in for com.base.app.data.InputData (private library, not served): the request data passed in a Bundle.
package com.base.app.data;

import java.io.Serializable;

public class InputData implements Serializable {
	private static final long serialVersionUID = 1L;
}
