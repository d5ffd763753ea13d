/*
 * A non-cancellable modal with a text label and an image that animates while the dialog is shown.
 * show starts the animation after the dialog is displayed and dismiss clears it, and setTitle
 * shows or hides the label depending on whether the text is empty.
 */
package io.terminus.evranix.reactnative.view.Loading;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.evranix.views.R;

public class LoadingDialog extends Dialog {

    private TextView mText;
    private ImageView mImg;

    /**
     * Stored in the field, but only written to the label when setTitle is called; the constructor
     * does not apply it.
     */
    private String title = "加载中";

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        InitView();
        setCanceledOnTouchOutside(false);
    }

    private void InitView() {
        setContentView(io.terminus.library.R.layout.loading_dialog);
        mText = findViewById(io.terminus.library.R.id.TextView);
        mImg = findViewById(io.terminus.library.R.id.ImageView);
    }


    public void setTitle(String str) {
        // Ignored when the label was not found in the layout, so the stored title stays unchanged
        // too.
        if(mText == null) return;
        title = str;
        // A null or empty title hides the label entirely instead of showing a blank line.
        if (Strings.isNullOrEmpty(title)) {
            mText.setVisibility(View.GONE);
        } else {
            mText.setVisibility(View.VISIBLE);
            mText.setText(title);
        }
    }


    @Override
    public void show() {
        // The dialog is shown first, then the animation is loaded afresh and started on each show.
        super.show();
        startAnim();
    }

    private void startAnim() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), io.terminus.library.R.anim.loading);
        // A linear interpolator keeps the animation moving at a constant rate with no easing.
        anim.setInterpolator(new LinearInterpolator());
        mImg.startAnimation(anim);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Guards against an image view the layout did not provide.
        if(mImg != null) {
            mImg.clearAnimation();
        }
    }

}
