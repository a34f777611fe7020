/*
 * Creates a fragment whose newInstance stores the given string under the "agrs1" argument key.
 */
package com.neusoft.dongda.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.dongda.R;
import com.neusoft.dongda.view.fragment.base.BaseFragment;

public class ShouHuoFragment extends BaseFragment {
    public static ShouHuoFragment newInstance(String agrs1) {
        ShouHuoFragment shouHuoFragment = new ShouHuoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", agrs1);
        shouHuoFragment.setArguments(bundle);
        return shouHuoFragment;
    }
    @Override
    protected int setContentLayout() {
        return 0;
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Inflates fragment_home without attaching it to container, and setContentLayout's return of 0
     * plays no part in this method, while the base hooks obtainData, initEvent and initView do
     * nothing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }
}
