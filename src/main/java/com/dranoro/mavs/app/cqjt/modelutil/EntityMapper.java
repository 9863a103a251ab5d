/*
 * Contract for objects that fill their own state from a source object, possibly failing.
 */
package com.dranoro.mavs.app.cqjt.modelutil;

public interface EntityMapper {
	
	void mappingFrom(Object o) throws Exception;
	
}
