/*
 * Contract for putting a view into a container, replacing whatever it currently shows.
 */
package com.ralnevio.v4.anim;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ViewTransition {
    
    public void show(Context context, View view, ViewGroup container);

}
