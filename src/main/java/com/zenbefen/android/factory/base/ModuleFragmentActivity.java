/*
 * Builds a bare FrameLayout in code and picks one fragment on first creation, committing it
 * synchronously. On recreation the FragmentManager restores that fragment, and getFragment reads
 * back whatever the container holds.
 */
package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;

/**
 * Where Go2Util shows a module page that is a fragment: the module's main page (ConfigureUtils.getFragment by its
 * sign) or a named page (extra "fragment_class"), with the intent's extras as its arguments.
 */
public class ModuleFragmentActivity extends BaseFragmentActivity {
    public static final String EXTRA_FRAGMENT_CLASS = "fragment_class";
    /**
     * The container gets this id in code so that the transaction, state restore and getFragment
     * all find the same view.
     */
    private static final int CONTAINER_ID = R.id.factory_module_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        // After recreation the FragmentManager re-attaches the saved fragment into the same id, so
        // adding another here would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        String fragmentClass = bundle.getString(EXTRA_FRAGMENT_CLASS);
        Fragment fragment;
        // An explicit class name wins over the module lookup; if reflection yields null, the check
        // below finishes the activity.
        if (fragmentClass != null) {
            fragment = ReflectUtil.getFragment(fragmentClass);
            if (fragment != null) {
                fragment.setArguments(bundle);
            }
        } else {
            fragment = ConfigureUtils.getFragment(this, bundle);
        }
        if (fragment == null) {
            LogUtil.e("ModuleFragmentActivity", "no page for " + bundle);
            finish();
            return;
        }
        // commitNow attaches the fragment synchronously, so getFragment returns it as soon as
        // onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(CONTAINER_ID, fragment).commitNow();
    }

    public Fragment getFragment() {
        return getSupportFragmentManager().findFragmentById(CONTAINER_ID);
    }
}
