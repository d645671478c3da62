/*
 * A Fragment base class whose onViewCreated only passes the view and saved state on to Fragment's
 * own implementation.
 */
package com.dallemex.BaseScreen;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public class BaseScreenFragment
extends Fragment {
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
