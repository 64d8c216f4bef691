/*
 * Shows one description passed in through newInstance. The text is kept in the fragment's
 * arguments and written into the ButterKnife-bound tv_desc when the view is created.
 */
package com.renvetro.shopeeteaching.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvetro.shopeeteaching.R;

public class IntroductionFragment extends Fragment {

    /**
     * Read from the arguments, so every instance shows its own text.
     */
    private String mVideoDesc;

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    /**
     * The description is stored in the fragment's arguments.
     */
    public static Fragment newInstance(String videoDesc) {
        IntroductionFragment fragment = new IntroductionFragment();
        Bundle args = new Bundle();
        args.putString("videoDesc", videoDesc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduction, container, false);
        // bind must run before tv_desc is used, because it is the call that fills that field.
        ButterKnife.bind( this, view );
        // With no arguments the text is null, and setText then shows an empty view.
        mVideoDesc = getArguments() == null ? null : getArguments().getString("videoDesc");
        tv_desc.setText( mVideoDesc );
        return view;
    }

}
