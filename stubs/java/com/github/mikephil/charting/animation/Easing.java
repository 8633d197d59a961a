package com.github.mikephil.charting.animation;

/**
 * Stand-in for MPAndroidChart's Easing (3.0.x API): the easing option names the app passes to
 * {@code animateY}. The stand-in charts do not animate.
 */
public class Easing {
    public enum EasingOption {
        Linear, EaseInOutQuad
    }
}
