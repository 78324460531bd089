// Stand-in for the listener interface cn.w.song.widget.navigation.d of the RollNavigationBar widget
// library: told which tab was tapped.
package cn.w.song.widget.navigation;

import android.view.MotionEvent;
import android.view.View;

public interface d {
	void onNavigationBarClick(int index, View view, MotionEvent event);
}
