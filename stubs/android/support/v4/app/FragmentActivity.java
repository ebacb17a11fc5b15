package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's FragmentActivity, which no registry serves at a version
 * with the called members: the callers use it as a plain Activity.
 */
public class FragmentActivity extends Activity {
}
