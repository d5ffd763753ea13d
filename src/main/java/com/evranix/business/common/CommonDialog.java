/*
 * Builds an AlertDialog from Builder values and routes its button clicks to one
 * OnDialogClickListener. When force is true, the dialog gets only the confirm button and ignores
 * back presses and outside touches, so confirm is the only way out. When force is false, it also
 * gets a cancel button and can be dismissed normally.
 */
package com.evranix.business.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 通用提示框：标题、内容、确认按钮，非强制时带取消按钮；强制时不能通过返回键或点击外部关闭
 */
public class CommonDialog extends AlertDialog {

    /**
     * Set after create(). It must be set before either button is tapped, because both click
     * handlers call it directly.
     */
    private OnDialogClickListener onDialogClickListener;

    private CommonDialog(Builder builder) {
        super(builder.context);
        setTitle(builder.title);
        setMessage(builder.message);
        // The confirm button is always added, with builder.confirm as its label.
        setButton(BUTTON_POSITIVE, builder.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDialogClickListener.onConfirm();
            }
        });
        // In force mode no negative button is added, so any text given to Builder.setCancel is
        // ignored.
        if (!builder.force) {
            setButton(BUTTON_NEGATIVE, builder.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onDialogClickListener.onCancel();
                }
            });
        }
        // setCancelable(false) blocks both the back key and touches outside the dialog.
        setCancelable(!builder.force);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String confirm;
        private String cancel;
        /**
         * Defaults to false, so dialogs are dismissable unless setForce(true) is called.
         */
        private boolean force;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setForce(boolean force) {
            this.force = force;
            return this;
        }

        /**
         * Each call builds a new, independent dialog from the Builder's current values.
         */
        public CommonDialog create() {
            return new CommonDialog(this);
        }
    }
}
