/*
 * Declares an empty class with no fields or methods.
 */
package com.dranoro.mavs.pojo;

public class Official {

}
