// Stand-in for kSOAP2's org.ksoap2.transport.ServiceConnection (ksoap2-android, not served on Maven Central): the connection interface a transport writes the SOAP request to and reads the reply from.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * kSOAP2's interface also has getResponseProperties, left out here.
 */
public interface ServiceConnection {

	void connect() throws IOException;

	void disconnect() throws IOException;

	void setRequestProperty(String key, String value) throws IOException;

	void setRequestMethod(String requestMethodType) throws IOException;

	OutputStream openOutputStream() throws IOException;

	InputStream openInputStream() throws IOException;

	InputStream getErrorStream();
}
