/*
 * The host's screen for a fragment that no activity of the app shows (see Start): a plain activity whose
 * whole content is the fragment named by the extra "fragment". Not part of the app.
 */
package host;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

public class FragmentHost extends FragmentActivity {
    public static final String FRAGMENT = "fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.custom);
        setContentView(container);
        if (savedInstanceState == null) {
            try {
                Fragment fragment = (Fragment) Class.forName(getIntent().getStringExtra(FRAGMENT)).newInstance();
                getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commit();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
