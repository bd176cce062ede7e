// Stands in for the MainActivity of the com.zhy tree-view library (not served by any registry);
// the app only uses it as the type of an unused field.
package com.zhy.tree_view;

import android.app.Activity;

public class MainActivity extends Activity {
}
