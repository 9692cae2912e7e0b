/*
 * Step-length methods, each with a string name; fromString turns text into a constant and defaults
 * to SCARLET2.
 */
package com.brabevel.core.fusion.enums;

public enum StepDistanceMode {
    WEINBERG("WEINBERG"),
    SCARLET1("SCARLET1"),
    SCARLET2("SCARLET2");

    public String stepDistanceMode;

    StepDistanceMode(String stepDistanceMode) {
        this.stepDistanceMode = stepDistanceMode;
    }

    public String getName() {
        return stepDistanceMode;
    }

    /**
     * The name lives on the shared constant, so changing it alters what fromString matches
     * everywhere.
     */
    public void setStepDistanceMode(String stepDistanceMode) {
        this.stepDistanceMode = stepDistanceMode;
    }

    public static StepDistanceMode fromString(String text) {
        if (text != null) {
            for (StepDistanceMode pe : StepDistanceMode.values()) {
                if (text.equalsIgnoreCase(pe.stepDistanceMode)) {
                    return pe;
                }
            }
        }
        // Matching ignores case, so "weinberg" gives WEINBERG; null or unmatched text gives
        // SCARLET2.
        return SCARLET2;
    }
}
