/*
 * Runs one static method of DTBAdMRAIDBannerController on the stored controller, with the method
 * picked by the fixed kind. The class does no thread switching, so the call happens on whichever
 * thread runs it.
 */
package com.alvolor.helpchatter;

import com.amazon.device.ads.DTBAdMRAIDBannerController;

/**
 * A generic Runnable that wraps a {@link DTBAdMRAIDBannerController} and calls one
 * of its methods, chosen by kind.
 */
public final class BannerControllerRunnable implements Runnable {

    /**
     * Final and set only by the constructor, so one instance always makes the same call.
     */
    public final int kind;
    public final DTBAdMRAIDBannerController controller;

    public BannerControllerRunnable(DTBAdMRAIDBannerController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Kinds 0 to 9 map in order to p, r, i, k, m, j, t, g, x and n. Every other value,
        // negatives included, falls through to q.
        switch (kind) {
            case 0: {
                DTBAdMRAIDBannerController.p(controller);
                break;
            }
            case 1: {
                DTBAdMRAIDBannerController.r(controller);
                break;
            }
            case 2: {
                DTBAdMRAIDBannerController.i(controller);
                break;
            }
            case 3: {
                DTBAdMRAIDBannerController.k(controller);
                break;
            }
            case 4: {
                DTBAdMRAIDBannerController.m(controller);
                break;
            }
            case 5: {
                DTBAdMRAIDBannerController.j(controller);
                break;
            }
            case 6: {
                DTBAdMRAIDBannerController.t(controller);
                break;
            }
            case 7: {
                DTBAdMRAIDBannerController.g(controller);
                break;
            }
            case 8: {
                DTBAdMRAIDBannerController.x(controller);
                break;
            }
            case 9: {
                DTBAdMRAIDBannerController.n(controller);
                break;
            }
            default: {
                DTBAdMRAIDBannerController.q(controller);
                break;
            }
        }
    }
}
