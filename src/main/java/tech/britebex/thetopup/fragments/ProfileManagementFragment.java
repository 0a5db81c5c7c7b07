/*
 * Shows the profile management screen by inflating its layout; it has no bindings, state or
 * behaviour of its own.
 */
package tech.britebex.thetopup.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tech.britebex.thetopup.R;

public class ProfileManagementFragment extends Fragment {


    public ProfileManagementFragment() {
        // Required empty public constructor
    }


    /**
     * Passing false for attachToRoot leaves it to the fragment manager to add the returned view to
     * the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile_management, container, false);
    }

}
