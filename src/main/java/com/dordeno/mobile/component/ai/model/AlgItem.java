/*
 * Pairs an AI type with an accuracy type; the one-argument constructor sets the accuracy to -1.
 */
package com.dordeno.mobile.component.ai.model;

public class AlgItem {
    private final int aiType;
    private final int accuracyType;

    public AlgItem(int aiType) {
        this(aiType, -1);
    }

    public AlgItem(int aiType, int accType) {
        this.aiType = aiType;
        this.accuracyType = accType;
    }

    public int getAccuracyType() {
        return accuracyType;
    }

    public int getAiType() {
        return aiType;
    }
}
