/*
 * Shows a dialog built through the nested Builder. The Builder collects title, message, message
 * gravity and maximum height, cancel behaviour, and up to three buttons. create inflates
 * dialog_base and applies them. Button slots 0, 1 and 2 hold negative, neutral and positive,
 * matched to the layout ids and DialogInterface constants at the same index. A slot without text
 * hides its button, and a null message hides the message view. Clicking a button passes the dialog
 * and its BUTTON_ constant to the listener; the dialog stays open unless the listener dismisses
 * it.
 */
package com.neusoft.dongda.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.neusoft.dongda.R;
import com.neusoft.dongda.util.DensityUtil;

/**
 * 通用提示框：标题、内容和最多三个按钮
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private String mMessage;
        /**
         * Used unless the two-argument setMessage supplies another gravity; START follows the
         * layout direction.
         */
        private int mGravity = Gravity.START;
        /**
         * In dp; zero, the default, applies no maximum height, and a positive value is converted
         * to pixels in create.
         */
        private int mDescribeHeight;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        /**
         * Indexed 0 negative, 1 neutral, 2 positive; a null text means the button is not shown.
         */
        private final String[] mButtonTexts = new String[3];
        private final DialogInterface.OnClickListener[] mListeners = new DialogInterface.OnClickListener[3];

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setMessage(String message, int gravity) {
            mMessage = message;
            mGravity = gravity;
            return this;
        }

        /** 内容区域的高度(dp) */
        public Builder setDescribeHeight(int height) {
            mDescribeHeight = height;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            return setButton(0, text, listener);
        }

        public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
            return setButton(1, text, listener);
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            return setButton(2, text, listener);
        }

        private Builder setButton(int index, String text, DialogInterface.OnClickListener listener) {
            mButtonTexts[index] = text;
            mListeners[index] = listener;
            return this;
        }

        public BaseDialog create() {
            // Each create builds a fresh dialog from the builder's current values, so one builder
            // can produce several dialogs.
            final BaseDialog dialog = new BaseDialog(mContext);
            dialog.setContentView(R.layout.dialog_base);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(mTitle);
            TextView message = dialog.findViewById(R.id.dialog_message);
            if (mMessage == null) {
                message.setVisibility(View.GONE);
            } else {
                message.setText(mMessage);
                message.setGravity(mGravity);
                if (mDescribeHeight > 0) {
                    // For example, 200 dp at density 3 caps the message view at 600 px.
                    message.setMaxHeight(DensityUtil.dp2px(mContext, mDescribeHeight));
                }
            }
            int[] ids = {R.id.dialog_negative, R.id.dialog_neutral, R.id.dialog_positive};
            // These are Dialog's inherited DialogInterface constants; they are passed as which, so
            // one shared listener can tell the buttons apart.
            int[] which = {BUTTON_NEGATIVE, BUTTON_NEUTRAL, BUTTON_POSITIVE};
            for (int i = 0; i < ids.length; i++) {
                Button button = dialog.findViewById(ids[i]);
                if (mButtonTexts[i] == null) {
                    button.setVisibility(View.GONE);
                    continue;
                }
                button.setText(mButtonTexts[i]);
                // Copied into final locals so that each anonymous click handler keeps its own
                // slot's listener and constant.
                final DialogInterface.OnClickListener listener = mListeners[i];
                final int w = which[i];
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A button with text but no listener is shown and does nothing when
                        // clicked.
                        if (listener != null) {
                            listener.onClick(dialog, w);
                        }
                    }
                });
            }
            return dialog;
        }
    }
}
