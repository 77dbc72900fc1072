package activitystack;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.tracker.ActivityTracker;

/**
 * 当前页面：栈顶的 Activity（BaseApplication 记录的活动栈），以及其中正在显示的最内层 Fragment。
 * Java：调用方把 currentActivity() 既当可空（?: return）又当非空用。
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    public static ActivityManager instance() {
        return INSTANCE;
    }

    public Activity currentActivity() {
        return ActivityTracker.getTopActivity();
    }

    /** 栈顶 Activity 中可见、已恢复的最内层 Fragment；没有时为 null */
    public Fragment currentFragment() {
        Activity activity = currentActivity();
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        return visibleFragment(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
    }

    private Fragment visibleFragment(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment.isResumed() && fragment.isVisible() && fragment.getUserVisibleHint()) {
                Fragment child = visibleFragment(fragment.getChildFragmentManager().getFragments());
                return child != null ? child : fragment;
            }
        }
        return null;
    }
}
