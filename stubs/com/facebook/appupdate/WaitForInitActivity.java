// Stand-in for the activity of the maker's app-update library that waits until the library is
// initialised; the client only holds a reference to it.
package com.facebook.appupdate;

import android.app.Activity;

public class WaitForInitActivity extends Activity {
}
