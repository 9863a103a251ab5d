/*
 * Carries four public string fields, with no logic or checks.
 */
package com.dranoro.mavs.app.cqjt.model;

public class VideoPointDetail {
  public String dateTime;
  public String imageURL;
  public String direction;
  public String type;
}
