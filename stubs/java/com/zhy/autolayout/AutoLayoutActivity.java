// Stand-in for AutoLayout's AutoLayoutActivity (com.zhy:autolayout, not served on Maven Central): the activity base the app's activities extend; on FragmentActivity so no appcompat theme is needed.
package com.zhy.autolayout;

import android.support.v4.app.FragmentActivity;

/**
 * Views are not swapped for auto-scaling ones here, unlike AutoLayout.
 */
public class AutoLayoutActivity extends FragmentActivity {
}
