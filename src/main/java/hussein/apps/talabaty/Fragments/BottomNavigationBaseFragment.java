/*
 * Screens that extend this fragment record their own class name on the app each time they resume.
 */
package hussein.apps.talabaty.Fragments;

import androidx.fragment.app.Fragment;

import hussein.apps.talabaty.GaldaLorApp;

/**
 * Root screen of a bottom navigation tab. While it is shown nothing is stacked above it in the
 * tab, so it is the screen named in the shop's user logs.
 */
public class BottomNavigationBaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        // getClass gives the concrete subclass, so each tab's root screen records its own name
        // rather than this base class.
        GaldaLorApp.getInstance().FRAGMENT_NAME = getClass().getSimpleName();
    }
}
