/*
 * Shows an animated logo and welcome text, then opens MainActivity after splashDelay milliseconds,
 * or sooner when the screen is touched. A background thread waits on its own monitor, and
 * onTouchEvent wakes it early by notifying the same object. onBackPressed sets leftByBack so the
 * thread closes the splash without starting MainActivity.
 */
package com.norvefen.wpfp183;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class SplashScreen extends AppCompatActivity {
    private Thread splashThread;
    /**
     * Written on the main thread and read by the splash thread, hence volatile.
     */
    private volatile boolean leftByBack;
    /**
     * In milliseconds; used for the splash wait and for the sleep after it.
     */
    protected int splashDelay = 3000;
    private ImageView logoImage;
    private TextView welcomeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        logoImage = (ImageView) findViewById(R.id.logo);
        welcomeText = (TextView) findViewById(R.id.welcome_text);

        runAnimationOption("Option 3");

        final SplashScreen splashScreen = this;
        splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Inside the anonymous Thread, this is splashThread itself, the same monitor
                    // that onTouchEvent locks and notifies.
                    synchronized (this) {
                        // Wait given period of time or exit on touch
                        wait(splashDelay);
                    }

                } catch (InterruptedException ex) {
                } finally {
                    // The finally block runs whether the wait timed out, was notified or was
                    // interrupted, so MainActivity is started unless back left the splash.
                    finish();
                    Intent intent = new Intent();
                    intent.setClass(splashScreen, MainActivity.class);
                    // A back press before this point leaves leftByBack true, and MainActivity is
                    // not started. The finish calls here are the activity's method, since Thread
                    // has none.
                    if (!leftByBack) {
                        startActivity(intent);
                    }
                    finish();

                    try {
                        sleep(splashDelay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        splashThread.start();
    }

    /**
     * Option names pick the animations and unknown names run none; onCreate passes Option 3, which
     * slides the logo in and fades in the text.
     */
    private void runAnimationOption(String option) {
        if (option.equals("Option 1")) {
            animateLogoZoom();
        } else if (option.equals("Option 2")) {
            animateLogoSlideIn();
        } else if (option.equals("Option 3")) {
            animateLogoSlideIn();
            fadeInWelcomeText();
        }
    }

    private void animateLogoZoom() {


        // From Honeycomb on, the logo shrinks from five times its size to normal while fading in,
        // all over 1200 ms after a 500 ms delay, so it ends at 1.7 s; older versions get no
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ObjectAnimator scaleXObj = ObjectAnimator.ofFloat(logoImage, "scaleX", 5f, 1f);
            scaleXObj.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleXObj.setDuration(1200);

            ObjectAnimator scaleYObj = ObjectAnimator.ofFloat(logoImage, "scaleY", 5f, 1f);
            scaleYObj.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleYObj.setDuration(1200);

            ObjectAnimator alphaObj = ObjectAnimator.ofFloat(logoImage, "alpha", 0.0f, 1.0f);
            alphaObj.setInterpolator(new AccelerateDecelerateInterpolator());
            alphaObj.setDuration(1200);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(scaleXObj).with(scaleYObj).with(alphaObj);
            animatorSet.setStartDelay(500);
            animatorSet.start();
        }
    }

    private void animateLogoSlideIn() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Makes the logo fully opaque before the slide animation from the top starts.
            logoImage.setAlpha(1.0F);
        } else {

            ViewCompat.setAlpha(logoImage, 1.0F);
        }

        Animation slide = AnimationUtils.loadAnimation(this, R.anim.translate_top_to_center);
        logoImage.startAnimation(slide);
    }

    private void fadeInWelcomeText() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The fade starts at 1700 ms and lasts 500 ms, so the text is fully shown at 2.2 s,
            // inside the 3 s splash.
            ObjectAnimator animation = ObjectAnimator.ofFloat(welcomeText, "alpha", 0.0f, 1.0f);
            animation.setStartDelay(1700);
            animation.setDuration(500);
            animation.start();
        } else {
            // A zero-length animation that is kept after its end sets the text straight to full
            // opacity.
            AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            welcomeText.startAnimation(alpha);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // Only a finger-down wakes the splash thread, and returning true consumes all touches.
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            synchronized (splashThread) {
                splashThread.notifyAll();
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        leftByBack = true;
        super.onBackPressed();
    }
}
