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
     * Static, so every instance shows the text from the most recent newInstance call, not its own.
     */
    public static String mVideoDesc;

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    /**
     * The description is stored in the static field, not in the fragment's arguments.
     */
    public static Fragment newInstance(String videoDesc) {
        IntroductionFragment fragment = new IntroductionFragment();
        mVideoDesc = videoDesc;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduction, container, false);
        ButterKnife.bind( this, view );
        tv_desc.setText( mVideoDesc );
        return view;
    }

}
