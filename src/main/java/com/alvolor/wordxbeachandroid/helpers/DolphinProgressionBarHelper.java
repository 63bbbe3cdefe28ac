package com.alvolor.wordxbeachandroid.helpers;

/**
 * Maps a star count onto a position on the dolphin progress bar. starDividers and progressDividers
 * are read as pairs of points on a piecewise-linear curve, so both arrays must be the same length
 * and ascending. Past the last pair, the curve runs on toward (maxStarProgress, maxProgress).
 */
public class DolphinProgressionBarHelper {
    private int[] starDividers; // this is the dividers we want to use for the progression bar and they can be unevenly distributed
    private int[] progressDividers; // these are the dividers we are measuring on a progression bar that is evenly distributed so we will use this value to scale up the starDividers values

    private int maxProgress;
    private int maxStarProgress;

    public DolphinProgressionBarHelper() {}

    /**
     * Returns 0 when either array is unset or the lengths differ. Each step between dividers uses integer division,
     * so the scale is truncated. With star dividers {10, 30} and progress dividers {25, 50}, 20
     * stars gives scale 25 / 20 = 1 and progress 25 + 10 * 1 = 35 rather than 37.5.
     */
    public int getDolphinProgressForProgressBar(int starCount) {
        int progressMax = 0;

        if (this.starDividers != null && this.progressDividers != null) {

            if (this.starDividers.length != this.progressDividers.length) {
                return 0;
            }

            int lastPossibleStar = 0;
            int lastPossibleProgress = 0;

            for (int i = 0; i < this.starDividers.length; i++) {
                int tempStarDivider = this.starDividers[i];
                int tempProgressDivider = this.progressDividers[i];

                // Check to see what 2 steps this star count lies between
                // If it is largher than the last possible star divider then continue
                if (starCount >= tempStarDivider) {

                    // Edge case if the star count matches exactly to the progresssMax
                    if (starCount == tempStarDivider) {
                        return tempProgressDivider;
                    }
                    else { // set these values and continue
                        lastPossibleStar = tempStarDivider;
                        lastPossibleProgress = tempProgressDivider;
                    }
                }
                else {
                    // find what the scale up factor is
                    int scaleFactor = (tempProgressDivider - lastPossibleProgress) / (tempStarDivider - lastPossibleStar);
                    // find out new value to add to last possible progress
                    int additionalValue = (starCount - lastPossibleStar) * scaleFactor;
                    // add value multiplied by the scaleFactor to make sure the progress of the progress bar is correct
                    // lastPossibleProgress is the last value found before the target final value in the progression bar
                    progressMax = additionalValue + lastPossibleProgress;
                    return progressMax;
                }
            }

            // if we reached this point, it means starCount is larger than our dividers, now setup for last possible progress
            // find what the scale factor is
            double scaleFactor = (double) (this.maxProgress - lastPossibleProgress) / (this.maxStarProgress - lastPossibleStar);
            // find out new value to add to last possible progress
            int additionalValue = (int) ((starCount - lastPossibleStar) * scaleFactor);
            // add value multiplied by the scaleFactor to make sure the progress of the progress bar is correct
            // lastPossibleProgress is the last value found before the target final value in the progression bar
            progressMax = additionalValue + lastPossibleProgress;

            return progressMax;
        }

        return progressMax;
    }

    public void setStarDividers(int[] starDividers) {
        this.starDividers = starDividers;
    }

    public void setProgressDividers(int[] progressDividers) {
        this.progressDividers = progressDividers;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setMaxStarProgress(int maxStarProgress) {
        this.maxStarProgress = maxStarProgress;
    }
}
