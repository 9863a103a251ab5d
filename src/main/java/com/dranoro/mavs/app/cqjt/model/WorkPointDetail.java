/*
 * Carries six public string fields, with no logic or checks.
 */
package com.dranoro.mavs.app.cqjt.model;

public class WorkPointDetail {
   public String direction;
   public String type;
   public String dateTime;
   public String title;
   public String content;
   public String  controlType;
   
}
