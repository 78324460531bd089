/*
 * Fragment that shows an immob offer wall for the cached user. Callers share one instance from
 * getInstance. onCreate loads the user from AppCache, and onCreateView builds a new ImmobView
 * tagged with that user's id and adds it to the layout. Listener callbacks display the wall once
 * an ad arrives and leave the screen when it is dismissed. Pause, resume and destroy are forwarded
 * to the ImmobView.
 */
package com.garmeto.zhanff;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.immob.sdk.AdType;
import cn.immob.sdk.ImmobView;
import cn.immob.sdk.LMAdListener;

import com.ralnevio.v4.util.AppCache;
import com.belmenia.domain.User;
import com.belmenia.zhuanff.BaseFragment;

import java.util.Hashtable;

public class LMFragment extends BaseFragment implements LMAdListener {

    private View contentView;

    private ImmobView view = null;

    private static Fragment instance;

    /**
     * Lazily creates one LMFragment shared by every caller; the second null check inside the lock
     * stops two threads from each creating one.
     */
    public static Fragment getInstance() {
        if (instance == null) {
            synchronized (LMFragment.class) {
                if (instance == null) {
                    instance = new LMFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.appbx, container, false);

        LinearLayout adView = (LinearLayout) contentView.findViewById(R.id.adView);

        // onCreateView can run again when the view is rebuilt, so the previous ImmobView is
        // destroyed before a new one replaces it.
        if (view != null) {
            view.destroy();
        }
        // activitycontext and user are inherited fields; user must already be set by onCreate or
        // getUser_id fails.
        view = new ImmobView(activitycontext, adUnitID, AdType.WALL);
        Hashtable<String, String> userData = new Hashtable<String, String>();
        // The user id is sent under the key "accountname".
        userData.put("accountname", user.getUser_id());
        view.setUserInfo(userData);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        view.setAdListener(this);

        adView.addView(view);
        adView.setBackgroundColor(Color.WHITE);
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = (User) AppCache.getCached("user");

    }

    /**
     * On dismiss, calls showRnb(true) on the activity and then onBackCancel to leave this screen.
     */
    public void onDismissScreen(ImmobView immobView) {
        getActivityContext().showRnb(true);
        onBackCancel();
    }

    public static String adUnitID = "YOUR_IMMOB_AD_UNIT_ID";

    public void onFailedToReceiveAd(ImmobView immobView, int errorCode) {

    }

    public void onPresentScreen(ImmobView immobView) {

    }

    public void onLeaveApplication(ImmobView immobView) {
    }

    /**
     * The wall is shown only after its ad arrives, not when the view is created.
     */
    public void onAdReceived(ImmobView immobView) {
        if (view != null) {
            view.display();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (view != null) {
            view.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // view is assigned in onCreateView, which the fragment lifecycle runs before onResume and
        // onPause.
        view.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        view.onResume();
    }
}
