/*
 * Contract for a module that exposes its visibility, its name and icon resource ids, and can be
 * started.
 */
package com.dranoro.mavs.app.cqjt.base.module;

public interface IModule 
{
	boolean isVisible();
	void setVisible(boolean value); 
	int getNameResoureId();
	int getIconResoureId();
	void start();
}
