/*
 * Holds the settings for a bounce animation: a start delay, three phase durations, three scale
 * targets and a repeat flag. Each is public and also reachable through a getter and setter pair.
 * Nothing here runs an animation; callers read these values and drive it themselves.
 */
package com.alvolor.wordxbeachandroid.models.animations;

public class BounceUpThenDownAnimation {

    public long startDelay;
    public int scaleUpDuration;
    public int scaleDownDuration;
    public int scaleToOriginalDuration;

    public float bounceScaleUpValue;
    public float bounceScaleDownValue;
    public float bounceScaleOriginalValue;

    public boolean repeating;

    /**
     * With these defaults the scale goes to 1.1, then to 0.8, then back to 1.0. The three
     * durations add up to 200 + 180 + 400 = 780, or 1120 including the 340 start delay.
     */
    public BounceUpThenDownAnimation(){
        this.startDelay = 340;
        this.scaleUpDuration = 200;
        this.scaleDownDuration = 180;
        this.scaleToOriginalDuration = 400;

        this.bounceScaleUpValue = 1.1f;
        this.bounceScaleDownValue = 0.8f;
        this.bounceScaleOriginalValue = 1.0f;

        this.repeating = true;
    }

    public float getBounceScaleDownValue() {
        return bounceScaleDownValue;
    }

    public float getBounceScaleOriginalValue() {
        return bounceScaleOriginalValue;
    }

    public float getBounceScaleUpValue() {
        return bounceScaleUpValue;
    }

    public int getScaleDownDuration() {
        return scaleDownDuration;
    }

    public int getScaleToOriginalDuration() {
        return scaleToOriginalDuration;
    }

    public int getScaleUpDuration() {
        return scaleUpDuration;
    }

    public long getStartDelay() {
        return startDelay;
    }

    public boolean isRepeating() {
        return repeating;
    }

    public void setBounceScaleDownValue(float bounceScaleDownValue) {
        this.bounceScaleDownValue = bounceScaleDownValue;
    }

    public void setBounceScaleOriginalValue(float bounceScaleOriginalValue) {
        this.bounceScaleOriginalValue = bounceScaleOriginalValue;
    }

    public void setBounceScaleUpValue(float bounceScaleUpValue) {
        this.bounceScaleUpValue = bounceScaleUpValue;
    }

    /**
     * Setter for the value isRepeating returns; its name differs from the field name repeating.
     */
    public void setIsRepeating(boolean repeating) {
        this.repeating = repeating;
    }

    public void setScaleDownDuration(int scaleDownDuration) {
        this.scaleDownDuration = scaleDownDuration;
    }

    public void setScaleToOriginalDuration(int scaleToOriginalDuration) {
        this.scaleToOriginalDuration = scaleToOriginalDuration;
    }

    public void setScaleUpDuration(int scaleUpDuration) {
        this.scaleUpDuration = scaleUpDuration;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }
}
