package talriNia;

import android.app.Activity;

/**
 * Another user's profile.
 */
public class UserDetailActivity extends Activity {
}
