/*
 * Declares an activity with no members; everything it does is inherited.
 */
package com.dranoro.mavs.app.cqjt.test;

import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;

public class TestActivity extends BaseSherlockActivity 
{
}
