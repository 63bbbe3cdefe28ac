package com.alvolor.helpchatter;

/**
 * One adapter for many callback interfaces. target is cast inside each method to the type that
 * callback needs, so an instance may only be registered for the interface that matches its kind.
 * Calling any other method throws ClassCastException. Methods without a switch ignore kind.
 * The callbacks on SDK internals are in CallbackAdapterInternals, out of the build.
 */
public final class CallbackAdapter
    implements
        ResultCallback,
        ShakeDetector.OnShakeListener {

    public final Object target;

    /**
     * All branches store target the same way; kind matters only in methods that switch on it.
     */
    public CallbackAdapter(Object target, int id) {
        this.kind = id;
        switch (id)
        {
            case 0:
                this.target = target;
                return;
            case 1:
                this.target = target;
                return;
            case 2:
                this.target = target;
                return;
            case 3:
                this.target = target;
                return;
            case 4:
                this.target = target;
                return;
            case 5:
                this.target = target;
                return;
            case 6:
                this.target = target;
                return;
            case 7:
                this.target = target;
                return;
            case 8:
            case 9:
                this.target = target;
                return;
            case 10:
                this.target = target;
                return;
            case 11:
                this.target = target;
                return;
            case 12:
                this.target = target;
                return;
            case 13:
                this.target = target;
                return;
            case 14:
                this.target = target;
                return;
            case 15:
                this.target = target;
                return;
            case 16:
                this.target = target;
                return;
            case 17:
                this.target = target;
                return;
            case 18:
                this.target = target;
                return;
            case 19:
                this.target = target;
                return;
            case 20:
                this.target = target;
                return;
            case 21:
                this.target = target;
                return;
            case 22:
                this.target = target;
                return;
            case 23:
                this.target = target;
                return;
            case 24:
                this.target = target;
                return;
            case 25:
                this.target = target;
                return;
            case 26:
                this.target = target;
                return;
            case 27:
                this.target = target;
                return;
            case 28:
                this.target = target;
                return;
            case 29:
                this.target = target;
                return;
            case 30:
                this.target = target;
                return;
            case 31:
                this.target = target;
                return;
            case 32:
                this.target = target;
                return;
            case 33:
                this.target = target;
                return;
            case 34:
                this.target = target;
                return;
            case 35:
                this.target = target;
                return;
            case 36:
                this.target = target;
                return;
            case 37:
                this.target = target;
                return;
            case 38:
                this.target = target;
                return;
            default:
                this.target = target;
                return;
        }

    }

    /**
     * A shake: target is the HelpchatterController, which reports an activity start. (Kind 1, on Mintegral's
     * VCCpt, is in CallbackAdapterInternals, out of the build.)
     */
    @Override
    public final void onShake() {
        switch (kind)
        {
            default:
                ((HelpchatterController)target).onActivityStarted();
                return;
        }
    }

    /**
     * loadStatus becomes 0 on success and 1 on failure, even after cancellation. The URL is stored
     * only while the task is not cancelled.
     */
    @Override
    public final void onResult(final boolean success, final String url) {
        final ThumbnailLoadTask effect = (ThumbnailLoadTask)target;
        effect.loadStatus = !success ? 1 : 0;
        if (!effect.isCancelled()) {
            effect.thumbnailUrl = url;
        }
    }

    // Selects which wrapped callback this instance forwards to.
    public final int kind;
}
