/*
 * Pairs a greenDAO Property with a value to build query conditions.
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.WhereCondition;

/**
 * A column and the value it must have, e.g. one part of an entity's server-side key.
 */
public class PropertyValue
{

	private Property	property;
	private Object		value;

	public PropertyValue(Property property, Object value)
	{
		this.property = property;
		this.value = value;
	}

	public WhereCondition getWhereCondition_eq()
	{
		// Builds a new equality condition, property = value, on each call.
		return property.eq(value);
	}
}
