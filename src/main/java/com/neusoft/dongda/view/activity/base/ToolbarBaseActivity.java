/*
 * Wraps every screen in a shared toolbar frame. setContentView loads activity_base_toolbar,
 * inflates the requested layout into its LoadLayout as the success view, then binds the toolbar
 * views with ButterKnife and installs the toolbar as the support action bar. The bound fields
 * therefore exist only after setContentView has run. The navigation button follows the same back
 * rule as BaseActivity.onKeyDown: the registered OnKeyClickListener if there is one, otherwise
 * finish(). The remaining methods show, hide or fill the title, back, close, left and right
 * controls and hand them to subclasses.
 */
package com.neusoft.dongda.view.activity.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.neusoft.dongda.R;
import com.neusoft.dongda.view.widget.loadlayout.LoadLayout;

public abstract class ToolbarBaseActivity extends BaseActivity {

    @BindView(R.id.base_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.title_top_back)
    RelativeLayout mRlTitleBack;

    @BindView(R.id.title_top_back_text)
    TextView mTvToolbarTopBackText;

    @BindView(R.id.title_top_close_text)
    TextView mTvTitleClose;

    @BindView(R.id.tv_center_title)
    TextView mTvToolbarCenterTitle;

    @BindView(R.id.title_home_icon)
    ImageView title_home_icon;

    @BindView(R.id.btnLeft)
    Button mTvToolbarLeftButton;

    @BindView(R.id.tv_toolbar_right)
    TextView mTvToolbarRightTextView;

    @BindView(R.id.btnRight)
    Button mTvToolbarRightButton;

    /**
     * Holds the subclass layout inside the base frame; stays null until setContentView runs.
     */
    LoadLayout mLoadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置根布局view
     */
    @Override
    public void setContentView(int layoutResID) {
        // The base frame becomes the content view and the requested layout goes inside it, so a
        // second call rebuilds the whole frame.
        super.setContentView(R.layout.activity_base_toolbar);
        addViewToContainer(layoutResID);
        // Binding must follow the inflation, or the views it looks up are not in the hierarchy
        // yet.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 将动态布局添加到根布局上
     */
    public void addViewToContainer(int layoutResID) {
        mLoadLayout = findViewById(R.id.base_content_layout);
        // With no parent, layout_ attributes on the layout's root are not applied.
        View inflate = getLayoutInflater().inflate(layoutResID, null);
        // Clearing first makes a repeat call replace the content rather than add to it.
        mLoadLayout.removeAllViews();
        mLoadLayout.addSuccessView(inflate);
    }

    /**
     * 无参数根布局初始化(默认显示标题栏Toolbar、返回键)
     */
    public void init() {
        //属性绑定
        ButterKnife.bind(this);
        //默认标题栏为空,使用自定义文字标签,toolbar仅作为容器
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // Same rule as BaseActivity.onKeyDown, so one listener from setOnKeyListener covers both
        // the hardware key and this button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnKeyClickListener != null) {
                    mOnKeyClickListener.clickBack();
                } else {
                    finish();
                }

            }
        });
    }

    /**
     * 设置Toolbar右侧TextView
     */
    public void setToolbarRightTextView(String text) {
        // These null checks cover calls made before setContentView binds the views; the state
        // setters further down have no such check.
        if (mTvToolbarRightTextView != null) {
            mTvToolbarRightTextView.setText(text);
        }
    }

    /**
     * 设置Toolbar左上方TextView
     */
    public void setToolbarLeftTextView(String text) {
        if (mTvToolbarTopBackText != null) {
            mTvToolbarTopBackText.setText(text);
        }
    }

    public void setHomeTitleLogoVisibility(int visibility) {
        if (title_home_icon != null) {
            // Only GONE and VISIBLE are acted on; INVISIBLE leaves the icon unchanged, and the
            // other state setters below follow the same rule.
            if (View.GONE == visibility) {
                title_home_icon.setVisibility(View.GONE);
            } else if (View.VISIBLE == visibility) {
                title_home_icon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置Toolbar居中的TextView
     */
    public void setToolbarCenterTitle(String text) {
        if (mTvToolbarCenterTitle != null) {
            mTvToolbarCenterTitle.setText(text);
        }
    }

    /**
     * 设置Toolbar右侧按钮展现状态
     */
    public void setToolbarRightButtonState(String text, int show0, int show1, int resource) {
        /*0：文字状态*/
        if (View.GONE == show0) {
            // show0 drives the text view and show1 the button independently; show0 VISIBLE with
            // null text leaves the text view as it was.
            mTvToolbarRightTextView.setVisibility(View.GONE);
        } else if (View.VISIBLE == show0 && text != null) {
            mTvToolbarRightTextView.setVisibility(View.VISIBLE);
            mTvToolbarRightTextView.setText(text);
        }

        /*1：自定义按钮状态*/
        if (View.GONE == show1) {
            mTvToolbarRightButton.setVisibility(View.GONE);
        } else if (View.VISIBLE == show1) {
            mTvToolbarRightButton.setVisibility(View.VISIBLE);
            // resource is applied only when the button is made visible; for example show1 GONE
            // ignores it.
            mTvToolbarRightButton.setBackgroundResource(resource);
        }
    }

    /**
     * 设置Toolbar左侧图标展现状态
     */
    public void setToolbarLeftNormalButtonState(int show, int resource) {
        if (View.GONE == show) {
            mTvToolbarLeftButton.setVisibility(View.GONE);
        } else if (View.VISIBLE == show) {
            mTvToolbarLeftButton.setVisibility(View.VISIBLE);
            mTvToolbarLeftButton.setBackgroundResource(resource);
        }
    }

    public Button getmTvToolbarLeftButton() {
        return mTvToolbarLeftButton;
    }

    /**
     * Returns the same button as getToolbarRightButton.
     */
    public Button getmTvToolbarRightButton() {
        return mTvToolbarRightButton;
    }

    /**
     * 获取Toolbar右侧TextView
     *
     * @return TextView
     */
    public TextView getToolbarRighTextView() {
        return mTvToolbarRightTextView;
    }

    /**
     * 获取Toolbar右侧Button
     *
     * @return Button
     */
    public Button getToolbarRightButton() {
        return mTvToolbarRightButton;
    }

    /**
     * 获取Toolbar居中TextView
     *
     * @return TextView
     */
    public TextView getToolbarCenterTextView() {
        return mTvToolbarCenterTitle;
    }

    /**
     * 获取Toolbar
     *
     * @return Toolbar
     */
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * 获取loadlayout
     */
    public LoadLayout getLoadLayout() {
        return mLoadLayout;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Null until setContentView has run, so an earlier stop skips closeAnim.
        if (mLoadLayout != null) {
            mLoadLayout.closeAnim();
        }
    }

    /******************************************设置标题栏按钮状态***************************************/
    /**
     * 设置返回按钮状态
     */
    public void setToolbarBackButtonState(int show) {
        if (View.GONE == show) {
            mRlTitleBack.setVisibility(View.GONE);
        } else if (View.VISIBLE == show) {
            mRlTitleBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取返回按钮
     *
     * @return 返回按钮
     */
    public RelativeLayout getToolbarBackButton() {
        return mRlTitleBack;
    }

    /**
     * 设置关闭按钮
     */
    public void setToolbarCloseButtonState(int show) {
        if (View.GONE == show) {
            mTvTitleClose.setVisibility(View.GONE);
        } else if (View.VISIBLE == show) {
            mTvTitleClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取关闭按钮
     *
     * @return 关闭按钮
     */
    public TextView getToolbarCloseButton() {
        return mTvTitleClose;
    }
}
