/*
 * Fragment that inflates fragment_movie and does nothing else; its init hooks are empty.
 */
package com.neusoft.dongda.view.fragment;

import android.os.Bundle;

import com.neusoft.dongda.R;
import com.neusoft.dongda.view.fragment.base.BaseFragment;

public class MovieFragment extends BaseFragment {

    /**
     * Stores type in the arguments under the key "type".
     */
    public static MovieFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        MovieFragment fragment = new MovieFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_movie;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void obtainData() {

    }



    /**
     * Adds nothing beyond the base class teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
