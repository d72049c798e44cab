package com.bridetra.booking.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that can shrink back from full view into its thumbnail's rectangle (screen
 * coordinates), fading the background through the alpha listener as it goes.
 */
public class SmoothImageView extends ImageView {

    public enum Status {
        STATE_IN, STATE_OUT
    }

    public interface onTransformListener {
        void onTransformCompleted(Status status);
    }

    public interface OnAlphaChangeListener {
        /** alpha: 255 (opaque) to 0 */
        void onAlphaChange(int alpha);
    }

    /**
     * Screen coordinates, since they are compared with getLocationOnScreen below.
     */
    private Rect thumbRect;
    private ValueAnimator animator;
    private OnAlphaChangeListener alphaChangeListener;

    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setThumbRect(Rect thumbRect) {
        this.thumbRect = thumbRect;
    }

    /** The thumbnail to shrink into on exit, e.g. after the list behind has scrolled. */
    public void resetRect(Rect rect) {
        this.thumbRect = rect;
    }

    public boolean isAnimatorRunning() {
        return animator != null && animator.isRunning();
    }

    public void setAlphaChangeListener(OnAlphaChangeListener listener) {
        this.alphaChangeListener = listener;
    }

    /**
     * Scales and moves the view from full view onto the thumbnail rectangle (without one it only
     * fades), then tells the listener STATE_OUT.
     */
    public void transformOut(final onTransformListener listener) {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        // At least 1, so a view not yet laid out does not divide by zero.
        int w = Math.max(1, getWidth());
        int h = Math.max(1, getHeight());
        // A 200x150 thumbnail over a 1080x1920 view gives scaleX about 0.185 and scaleY about
        // 0.078. With no rectangle the scale stays 1 and only the alpha fades.
        final float scaleX = thumbRect != null ? 1f * thumbRect.width() / w : 1f;
        final float scaleY = thumbRect != null ? 1f * thumbRect.height() / h : 1f;
        // Scaling uses the view's default centre pivot, so moving the centre is enough. Example:
        // view at x 0, width 1080 (centre 540), thumbnail centreX 300 gives transX -240.
        final float transX = thumbRect != null ? thumbRect.centerX() - (loc[0] + w / 2f) : 0f;
        final float transY = thumbRect != null ? thumbRect.centerY() - (loc[1] + h / 2f) : 0f;
        // Kept in a field so isAnimatorRunning can report on it.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                setScaleX(1f + (scaleX - 1f) * f);
                setScaleY(1f + (scaleY - 1f) * f);
                setTranslationX(transX * f);
                setTranslationY(transY * f);
                if (alphaChangeListener != null) {
                    // Goes from 255 at the start to 0 at the end; halfway gives 127.
                    alphaChangeListener.onAlphaChange((int) (255 * (1f - f)));
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    // onAnimationEnd also runs after a cancel, so the listener always hears
                    // STATE_OUT once the animation stops.
                    listener.onTransformCompleted(Status.STATE_OUT);
                }
            }
        });
        animator.start();
    }
}
