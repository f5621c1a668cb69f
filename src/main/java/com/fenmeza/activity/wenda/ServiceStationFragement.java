/*
 * Declares an empty support-library fragment with no views or behavior.
 */
package com.fenmeza.activity.wenda;

import android.support.v4.app.Fragment;

public class ServiceStationFragement extends Fragment {
}
