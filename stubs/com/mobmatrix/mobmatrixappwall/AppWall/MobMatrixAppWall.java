// Stand-in for the MobMatrix app wall, an ad service that no reachable registry serves. Its strip
// is an empty LinearLayout, so the screens that hold it run with no ads in it.
package com.mobmatrix.mobmatrixappwall.AppWall;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

public class MobMatrixAppWall {
    public void MobMatrixAppWall(Activity activity, String packageName, String placement) {
    }

    public LinearLayout layout_recycle(Context context) {
        return new LinearLayout(context);
    }
}
